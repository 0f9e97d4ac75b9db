/*
 * Smooth-scrolls the fragment's recycler view to the located collect entry. If that entry in the
 * captured CollectState is not loaded, it posts a ClearHistoryDelay 200 ms later to set the
 * collect loading state.
 */
package app.feed.provider.highlight;

import app.feed.provider.collect.CollectRequest;

import com.selrolix.dalsaren.ui.main.profile.collect.CollectState;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryFragment;

// 滚动到已定位的条目，条目未就绪时稍后再上报
public final class ClearHistoryCallback implements Runnable {
    public ClearHistoryCallback(ClearHistoryAction owner, CollectState state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void run() {
        DiscoveryFragment.getRecyclerViewOf(this.owner.owner.owner).smoothScrollToPosition(
                this.owner.target.getPosition());
        // The short-circuit keeps a negative position from reaching get, and the cast requires the
        // feed items to be CollectRequest.
        if (this.owner.target.getPosition() < 0
                || !((CollectRequest) state.getFeeds().get(this.owner.target.getPosition())).isLoaded()) {
            DiscoveryFragment.getRecyclerViewOf(this.owner.owner.owner).postDelayed(new
                    ClearHistoryDelay(this), 200);
        }


    }

    public final ClearHistoryAction owner;
    public final CollectState state;
}
