/*
 * Relays a spring text view's switch toggle to the flow view model of the hosting fragment, tagged
 * with this entry's index. The feed entry and action are held, but the switch path uses only the
 * binder and the index.
 */
package app.core.common.ui.flow.banner;

import com.selrolix.dalsaren.ui.infrastructure.SpringTextView;
import com.selrolix.dalsaren.ui.main.flow.FlowFeed;
import com.selrolix.dalsaren.ui.main.flow.FlowFragment;

public final class BannerSwitchListener implements SpringTextView.OnSwitchListener {
    public final FlowItemBinder clearHistoryAction;
    public final FlowFeed group;
    public final FlowItemAction collectRequest;
    /**
     * Sent to onSpringSwitched with the new switch state; for example, switching on entry 3 calls
     * onSpringSwitched(true, 3).
     */
    public final int index;

    public BannerSwitchListener(FlowItemBinder clearHistoryAction, FlowFeed group, int index, FlowItemAction collectRequest) {
        this.clearHistoryAction = clearHistoryAction;
        this.group = group;
        this.index = index;
        this.collectRequest = collectRequest;
    }

    @Override
    public final void onSwitch(boolean collected) {
        // The binder's outer chain leads to the hosting FlowFragment.
        FlowFragment.getFlowViewModel(this.clearHistoryAction.outer.outer).onSpringSwitched(collected, this.index);
    }
}
