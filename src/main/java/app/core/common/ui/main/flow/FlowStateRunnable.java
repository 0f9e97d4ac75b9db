/*
 * Runnable pairing a visibility listener with a flow state: if the state asks for a clear that the
 * view model has not yet consumed, it marks the clear consumed and posts a CustomTagView onto the
 * recycler view.
 */
package app.core.common.ui.main.flow;

import com.selrolix.dalsaren.ui.main.flow.FlowFragment;
import com.selrolix.dalsaren.ui.main.flow.FlowState;

public final class FlowStateRunnable implements Runnable {
    public final OnModelVisibilityChangedListener owner;
    public final FlowState state;

    public FlowStateRunnable(OnModelVisibilityChangedListener onModelVisibilityChangedListener, FlowState flowState) {
        this.owner = onModelVisibilityChangedListener;
        this.state = flowState;
    }

    @Override
    public final void run() {
        // A clear is handled only once until the view model flag is reset
        if (this.state.getClear() && !FlowFragment.getViewModel(this.owner.this$0.this$0).isClearConsumed()) {
            // The flag is set before posting, so running again with the same state posts nothing
            // more.
            FlowFragment.getViewModel(this.owner.this$0.this$0).setClearConsumed(true);
            FlowFragment.getRecyclerView(this.owner.this$0.this$0).postDelayed(new CustomTagView(this), 0L);
        }
    }
}
