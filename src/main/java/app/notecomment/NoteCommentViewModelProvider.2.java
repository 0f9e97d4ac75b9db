/*
 * Zero-argument function that gets the NoteCommentViewModel scoped to its activity.
 * ViewModelProviders hands back the existing instance for that activity on repeated calls instead
 * of creating a new one.
 */
package app.notecomment;

import androidx.lifecycle.ViewModelProviders;

import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoteCommentViewModelProvider extends Lambda<NoteCommentViewModel> implements Function0<NoteCommentViewModel> {
    public final NoteCommentActivity this$0;

    @Override
    public final NoteCommentViewModel invoke() {
        return ViewModelProviders.of(this.this$0).get(NoteCommentViewModel.class);
    }
    
    public NoteCommentViewModelProvider(final NoteCommentActivity activity) {
        super(0);
        this.this$0 = activity;
    }
}
