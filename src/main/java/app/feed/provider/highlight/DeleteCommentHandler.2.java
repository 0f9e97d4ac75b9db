/*
 * Handles a locate event against the discovery list state. An empty list or a position at or past
 * its end is dropped, a non-negative position posts a BooleanIgnoringAction to scroll there, and a
 * negative one resets the discovery loading state to -1 with an empty recipe id.
 */
package app.feed.provider.highlight;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryFragment;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DeleteCommentHandler extends Lambda implements
        Function1 {
    public DeleteCommentHandler(ClearHistoryLambda owner, LocateRecipeEvent target) {
        super(1);
        this.owner = owner;
        this.target = target;
    }

    public final void invoke(DiscoveryState state) {
        // Example: with 3 items, position 3 returns, position 1 posts the scroll, and position -1
        // falls through to the reset branch.
        if (state.getList().isEmpty() || this.target.getPosition() >=
                state.getList().size()) {
            return;
        }
        if (this.target.getPosition() >= 0) {
            DiscoveryFragment.getRecyclerViewOf(this.owner.owner).postDelayed(new
                    BooleanIgnoringAction(this, state), 0);
        } else {
            // 条目已不存在
            DiscoveryFragment.getViewModelOf(this.owner.owner).setLoadingState(-1, "");
        }

    }

    @Override
    public Object invoke(Object p1) {
        this.invoke((DiscoveryState) p1);
        return Unit.INSTANCE;
    }

    public final ClearHistoryLambda owner;
    public final LocateRecipeEvent target;
}
