/*
 * Observes a Boolean flag and shows the fragment when it is true, hiding it otherwise.
 */
package app.notecomment;

import androidx.lifecycle.Observer;

import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentFragment;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingStateObserver<T> implements Observer<Boolean> {
    public final NoteCommentFragment fragment;

    public LoadingStateObserver(NoteCommentFragment noteCommentFragment) {
        this.fragment = noteCommentFragment;
    }

    @Override
    public final void onChanged(Boolean loading) {
        // areEqual against true treats both false and null as not loading, so a null emission
        // hides the fragment instead of throwing.
        if (Intrinsics.areEqual(loading, true)) {
            NoteCommentFragment.showFragment(fragment);
        } else {
            NoteCommentFragment.hideFragment(fragment);
        }
    }
}
