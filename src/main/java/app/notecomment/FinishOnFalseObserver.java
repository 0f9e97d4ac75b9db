/*
 * LiveData observer that finishes its NoteCommentActivity when a false value arrives.
 */
package app.notecomment;

import androidx.lifecycle.Observer;

import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FinishOnFalseObserver<T> implements Observer<Boolean> {
    public final NoteCommentActivity this$0;

    @Override
    public final void onChanged(final Boolean value) {
        // Intrinsics.areEqual tolerates null, so a null or true value leaves the activity open.
        if (Intrinsics.areEqual(value, false)) {
            this.this$0.finish();
        }
    }
    
    public FinishOnFalseObserver(final NoteCommentActivity activity) {
        this.this$0 = activity;
    }
}
