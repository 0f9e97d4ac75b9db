/*
 * Applies NoteCursorUpdate events whose source is 1 to the note fragment's view model. It replaces
 * the notes and the paging cursor, then moves to the reported position.
 */
package core.common.lib.ui.note.list.observer;

import core.common.lib.ui.feed.event.NoteCursorUpdate;

import com.selrolix.dalsaren.ui.main.noteplaza.note.NoteFragment;

public final class AuthorProfileClickListener<T> implements core.common.lib.util.EventHub.Listener<NoteCursorUpdate> {

    public final NoteFragment fragment;

    @Override
    public final void onEvent(NoteCursorUpdate noteCursorUpdate) {
        // Updates with any other from value are dropped before logging, so they leave no trace.
        if (noteCursorUpdate.getFrom() != 1) {
            return;
        }
        core.common.lib.log.AppLog.Companion.debug("NoteFragment", "position = " + noteCursorUpdate.getPosition() + " nextCursor = " + noteCursorUpdate.getNextCursor());
        // A negative position such as -1 skips the update. Otherwise the notes are replaced before
        // the position is set, so the position refers to the new list.
        if (noteCursorUpdate.getPosition() >= 0) {
            NoteFragment.getViewModel(this.fragment).updateNotes(noteCursorUpdate.getNotes(), noteCursorUpdate.getNextCursor());
            NoteFragment.getViewModel(this.fragment).setCurrentPosition(noteCursorUpdate.getPosition());
        }
    }

    public AuthorProfileClickListener(NoteFragment noteFragment) {
        this.fragment = noteFragment;
    }
}
