/*
 * Observes a Boolean refresh signal and, when it is true, makes the fragment load the pages
 * currently held by its view model.
 */
package app.notecomment;

import androidx.lifecycle.Observer;

import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentFragment;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshObserver<T> implements Observer<Boolean> {
    public final NoteCommentFragment fragment;

    public RefreshObserver(NoteCommentFragment noteCommentFragment) {
        this.fragment = noteCommentFragment;
    }

    @Override
    public final void onChanged(Boolean it) {
        // Only true triggers a load. False and null are ignored, so emitting false never undoes an
        // earlier load.
        if (Intrinsics.areEqual(it, true)) {
            NoteCommentFragment.loadPages(fragment, NoteCommentFragment.viewModelOf(fragment).getPages());
        }
    }
}
