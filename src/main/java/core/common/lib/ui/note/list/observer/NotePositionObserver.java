/*
 * Forwards each NotePositionEvent to the note fragment's view model, which updates the item at the
 * event's position.
 */
package core.common.lib.ui.note.list.observer;

import com.selrolix.dalsaren.ui.main.noteplaza.note.NoteFragment;

public final class NotePositionObserver<T> implements core.common.lib.util.EventHub.Listener<NotePositionEvent> {

    public final NoteFragment fragment;

    @Override
    public final void onEvent(NotePositionEvent notePositionEvent) {
        // The position is passed on unchanged, with no range check in this method.
        NoteFragment.getViewModel(this.fragment).updateItemAt(notePositionEvent.getPosition());
    }

    public NotePositionObserver(NoteFragment noteFragment) {
        this.fragment = noteFragment;
    }
}
