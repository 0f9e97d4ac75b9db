/*
 * Scrolls the discovery list to the located item, first stopping any current scroll when the
 * fragment asks for that. If the item at that position is not loaded, it posts a
 * CalendarDayClickHandler 200 ms later to report the loading state. The check uses the
 * DiscoveryState captured when DeleteCommentHandler ran, not a fresh one.
 */
package app.feed.provider.highlight;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryFragment;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryState;

// 滚动到已定位的条目，条目未就绪时稍后再上报
public final class BooleanIgnoringAction implements Runnable {
    public BooleanIgnoringAction(DeleteCommentHandler owner, DiscoveryState state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void run() {
        if (DiscoveryFragment.shouldStopScroll(this.owner.owner.owner)) {
            DiscoveryFragment.getRecyclerViewOf(this.owner.owner.owner).stopScroll();
        }
        DiscoveryFragment.getRecyclerViewOf(this.owner.owner.owner).smoothScrollToPosition(
                this.owner.target.getPosition());
        // The negative test short-circuits, so list.get never receives a negative index.
        if (this.owner.target.getPosition() < 0
                || !((DiscoveryItem) state.getList().get(this.owner.target.getPosition())).isLoaded()) {
            DiscoveryFragment.getRecyclerViewOf(this.owner.owner.owner).postDelayed(new
                    CalendarDayClickHandler(this), 200);
        }


    }

    public final DeleteCommentHandler owner;
    public final DiscoveryState state;
}
