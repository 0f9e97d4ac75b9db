/*
 * Scrolls the note fragment's recycler view back to the top when a model is bound at position 1
 * while tab 1 is the current tab.
 */
package core.common.lib.ui.note.list.observer;

import core.common.lib.ui.note.event.OnModelBoundListener;

import com.selrolix.dalsaren.ui.main.noteplaza.note.NoteFragment;

public final class ProfileUserDetailObserver<T> implements core.common.lib.util.EventHub.Listener<OnModelBoundListener> {

    public final NoteFragment fragment;

    @Override
    public final void onEvent(OnModelBoundListener onModelBoundListener) {
        // Both conditions must hold. For example, position 1 on tab 0 leaves the scroll untouched.
        if (onModelBoundListener.getPosition() == 1 && NoteFragment.getViewModel(this.fragment).getCurrentTab() == 1) {
            core.common.lib.util.ScrollHelper.scrollToPosition(NoteFragment.getRecyclerView(this.fragment), 0);
        }
    }

    public ProfileUserDetailObserver(NoteFragment noteFragment) {
        this.fragment = noteFragment;
    }
}
