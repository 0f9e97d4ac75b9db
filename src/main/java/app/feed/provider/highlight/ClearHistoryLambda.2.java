/*
 * Observes locate events for a DiscoveryFragment. Events whose type differs from the fragment's
 * arguments are dropped. For matching events it passes the discovery view model with a
 * DeleteCommentHandler, and the collect view model with a ClearHistoryAction, to Ill, so that each
 * list's state can be checked against the same event.
 */
package app.feed.provider.highlight;

import androidx.lifecycle.Observer;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Ill;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryFragment;

public final class ClearHistoryLambda<T> implements
        Observer<LocateRecipeEvent> {
    public ClearHistoryLambda(DiscoveryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(LocateRecipeEvent event) {
        // 类型不符合
        if (event.getType() != DiscoveryFragment.getArgsOf(this.owner)
                .getType()) {
            return;
        }
        Ill.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(DiscoveryFragment.getViewModelOf(this.owner),
                new DeleteCommentHandler(this, event));
        Ill.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(DiscoveryFragment.getCollectViewModelOf(this.owner),
                new ClearHistoryAction(this, event));
    }

    public final DiscoveryFragment owner;
}
