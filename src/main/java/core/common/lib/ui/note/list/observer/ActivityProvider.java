/*
 * Listens for OnCreateDraroDor events and sends the note fragment's list back to its first item,
 * then reloads it.
 */
package core.common.lib.ui.note.list.observer;

import com.selrolix.dalsaren.model.OnCreateDraroDor;
import com.selrolix.dalsaren.ui.main.noteplaza.note.NoteFragment;

public final class ActivityProvider<T> implements core.common.lib.util.EventHub.Listener<OnCreateDraroDor> {

    public final NoteFragment fragment;

    @Override
    public final void onEvent(OnCreateDraroDor onCreateDraroDor) {
        // The position is reset before onRefresh so that the reloaded list starts at index 0.
        NoteFragment.getViewModel(this.fragment).setCurrentPosition(0);
        this.fragment.onRefresh();
    }

    public ActivityProvider(NoteFragment noteFragment) {
        this.fragment = noteFragment;
    }
}
