/*
 * After each list update, hands the pending-scroll check to FlowPairObserver by posting it on the
 * recycler view's message queue.
 */
package app.event.profile.note;

import app.ui.list.UpdateListener;
import app.ui.list.UpdateResult;
import com.selrolix.dalsaren.ui.main.profile.note.ProfileNoteFragment;

public final class CountChangeHandler implements UpdateListener {
    public final ProfileNoteFragment fragment;

    @Override
    public final void onEvent(UpdateResult it) {
        // Even with a zero delay, the runnable waits until the current message has finished.
        ProfileNoteFragment.getRecyclerView(this.fragment).postDelayed(new FlowPairObserver(this), 0L);
    }

    public CountChangeHandler(ProfileNoteFragment fragment) {
        this.fragment = fragment;
    }
}
