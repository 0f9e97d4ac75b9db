/*
 * Bus listener for FlowTab events. It logs the tab name and tells the fragment's view model to
 * select that tab's id. It then posts a page-unselected or page-selected event, depending on
 * whether this page is now selected.
 */
package app.core.common.ui.main.flow;

import com.selrolix.dalsaren.ui.main.flow.FlowFragment;

import app.core.common.log.LogUtil;
import app.core.common.ui.main.home.FlowTab;
import app.core.common.util.AppBus;

public final class OnModelBoundListener<T> implements AppBus.Listener<FlowTab> {
    public final FlowFragment fragment;

    public OnModelBoundListener(FlowFragment flowFragment) {
        this.fragment = flowFragment;
    }

    @Override
    public final void accept(FlowTab tab) {
        LogUtil.Companion.log("FlowFragment", "selected " + tab.getName());
        FlowFragment.getViewModel(this.fragment).selectTab(tab.getId());
        if (!FlowFragment.isSelectThisPage(this.fragment)) {
            AppBus bus = AppBus.get();
            FlowPageEvent event = FlowEvents.Companion.pageUnselected();
            // The event id comes from the fragment's current tab, not from the tab that was
            // received.
            event.setId(FlowFragment.getCurrentTab(this.fragment).getId());
            bus.post(event);
        } else {
            AppBus bus = AppBus.get();
            FlowPageEvent event = FlowEvents.Companion.pageSelected();
            event.setId(FlowFragment.getCurrentTab(this.fragment).getId());
            bus.post(event);
        }
    }
}
