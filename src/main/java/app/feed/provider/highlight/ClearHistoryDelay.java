/*
 * Runs 200 ms after the collect scroll and sets the collect view model's loading state to the
 * located position and recipe id, reaching the fragment through three owner links.
 */
package app.feed.provider.highlight;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryFragment;

public final class ClearHistoryDelay implements Runnable {
    public ClearHistoryDelay(ClearHistoryCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        DiscoveryFragment.getCollectViewModelOf(this.owner.owner.owner.owner).setLoadingState(
                this.owner.owner.target.getPosition(),
                this.owner.owner.target.getRecipeId());
    }

    public final ClearHistoryCallback owner;
}
