/*
 * Runnable posted by CountChangeHandler. It reaches the fragment through the handler and scrolls
 * the recycler view to the view model's pending position.
 */
package app.event.profile.note;

import com.selrolix.dalsaren.ui.main.profile.note.ProfileNoteFragment;

public final class FlowPairObserver implements Runnable {
    public final CountChangeHandler handler;

    // Scrolls to the pending position once, then clears it.
    @Override // java.lang.Runnable
    public final void run() {
        // -1 means nothing is pending. Any non-negative value, such as the 0 set by
        // AnalyticsTracker, causes exactly one scroll.
        if (ProfileNoteFragment.getViewModel(this.handler.fragment).getPendingPosition() >= 0) {
            ProfileNoteFragment.getRecyclerView(this.handler.fragment).scrollToPosition(ProfileNoteFragment.getViewModel(this.handler.fragment).getPendingPosition());
            // Resetting to -1 stops later list updates from scrolling again.
            ProfileNoteFragment.getViewModel(this.handler.fragment).setPendingPosition(-1);
        }
    }

    public FlowPairObserver(CountChangeHandler handler) {
        this.handler = handler;
    }
}
