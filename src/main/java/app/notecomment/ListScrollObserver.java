/*
 * Observes an integer position and smoothly scrolls the fragment's recycler view to it.
 */
package app.notecomment;

import androidx.lifecycle.Observer;

import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentFragment;

public final class ListScrollObserver<T> implements Observer<Integer> {
    public final NoteCommentFragment fragment;

    public ListScrollObserver(NoteCommentFragment noteCommentFragment) {
        this.fragment = noteCommentFragment;
    }

    @Override
    public final void onChanged(Integer index) {
        // The index is unboxed when passed, so a null emission would throw NullPointerException.
        NoteCommentFragment.recyclerViewOf(fragment).smoothScrollToPosition(index);
    }
}
