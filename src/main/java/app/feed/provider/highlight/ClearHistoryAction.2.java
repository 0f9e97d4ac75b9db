/*
 * Handles a locate event against the collect list state. An empty list or a position at or past
 * its end is ignored, a non-negative position schedules a ClearHistoryCallback to scroll, and a
 * negative one resets the collect loading state. It follows the same steps as
 * DeleteCommentHandler, which does this for the discovery list.
 */
package app.feed.provider.highlight;

import com.selrolix.dalsaren.ui.main.profile.collect.CollectState;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClearHistoryAction extends
        Lambda implements
        Function1 {
    public ClearHistoryAction(ClearHistoryLambda owner, LocateRecipeEvent target) {
        super(1);
        this.owner = owner;
        this.target = target;
    }

    public final void invoke(CollectState state) {
        // Example: with 5 feeds, position 5 or more returns here, and so does any position when
        // the list is empty.
        if (state.getFeeds().isEmpty() || this.target.getPosition() >=
                state.getFeeds().size()) {
            return;
        }
        if (this.target.getPosition() >= 0) {
            DiscoveryFragment.getRecyclerViewOf(this.owner.owner).postDelayed(new ClearHistoryCallback(this, state),
                    0);
        } else {
            // 条目已不存在
            DiscoveryFragment.getCollectViewModelOf(this.owner.owner).setLoadingState(-1, "");
        }


    }

    @Override
    public Object invoke(Object p1) {
        this.invoke((CollectState) p1);
        return Unit.INSTANCE;
    }

    public final ClearHistoryLambda owner;
    public final LocateRecipeEvent target;
}
