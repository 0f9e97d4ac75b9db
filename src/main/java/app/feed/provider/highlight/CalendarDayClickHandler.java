/*
 * Runs 200 ms after the discovery scroll and sets the discovery view model's loading state to the
 * located position and recipe id, reaching the fragment through the BooleanIgnoringAction,
 * DeleteCommentHandler and ClearHistoryLambda owners.
 */
package app.feed.provider.highlight;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryFragment;

public final class CalendarDayClickHandler implements Runnable {
    CalendarDayClickHandler(BooleanIgnoringAction owner) {
        this.owner = owner;
    }

    public final void run() {
        DiscoveryFragment.getViewModelOf(this.owner.owner.owner.owner).setLoadingState(
                this.owner.owner.target.getPosition(),
                this.owner.owner.target.getRecipeId());
    }

    private final BooleanIgnoringAction owner;
}
