/*
 * Runnable that logs the current tab's id and whether this flow page is selected, then posts a
 * page-selected event with that tab id on the app bus, but only when the page is selected. It
 * reaches the fragment through its owner chain.
 */
package app.core.common.ui.main.flow;

import com.selrolix.dalsaren.ui.main.flow.FlowFragment;

import app.core.common.log.LogUtil;
import app.core.common.util.AppBus;

public final class CustomTagView implements Runnable {
    public final FlowStateRunnable owner;

    public CustomTagView(FlowStateRunnable flowStateRunnable) {
        this.owner = flowStateRunnable;
    }

    @Override
    public final void run() {
        LogUtil.Companion.log("FlowFragment", " id = " + FlowFragment.getCurrentTab(this.owner.owner.this$0.this$0).getId() + " isSelectThisPage = " + FlowFragment.isSelectThisPage(this.owner.owner.this$0.this$0));
        // When the page is not selected, only the log line is written and nothing is posted.
        if (FlowFragment.isSelectThisPage(this.owner.owner.this$0.this$0)) {
            AppBus bus = AppBus.get();
            FlowPageEvent event = FlowEvents.Companion.pageSelected();
            event.setId(FlowFragment.getCurrentTab(this.owner.owner.this$0.this$0).getId());
            bus.post(event);
        }
    }
}
