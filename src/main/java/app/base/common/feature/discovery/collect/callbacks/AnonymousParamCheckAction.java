/*
 * Turns a collect state into pager recipes and dispatches them to the discovery screen's shared
 * view model. The fragment is reached through two outer references, this$0 and then the
 * StateCollector's own this$0. Each feed becomes a recipe through
 * CheckListLoadContinuation.Companion.fromFeed and then toViewPagerRecipe, keeping the feeds'
 * order. The whole list goes out as a single LoadedRecipes event tagged with the fragment
 * argument's type.
 */
package app.base.common.feature.discovery.collect.callbacks;

import app.base.common.event.StateActions;
import app.base.common.feature.discovery.collect.LoadedRecipes;
import app.base.common.feature.profile.model.feed.CollectFeed;
import com.selrolix.dalsaren.ui.main.profile.collect.CollectState;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.ViewPagerRecipe;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryFragment;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import support.state.SharedViewModel;

import java.util.ArrayList;

public final class AnonymousParamCheckAction extends Lambda implements Function1 {
    public final StateCollector this$0;

    public AnonymousParamCheckAction(StateCollector $collector) {
        super(1);
        this.this$0 = $collector;
    }

    public final void onCollectState(CollectState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        SharedViewModel viewModel = DiscoveryFragment.getViewModelOf(this.this$0.this$0).getViewModel();
        int type = DiscoveryFragment.getArgsOf(this.this$0.this$0).getType();
        Iterable feeds = state.getFeeds();
        // Presizes the list to the feed count when the feeds form a collection, and to 10
        // otherwise.
        ArrayList<ViewPagerRecipe> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(feeds, 10));
        for (CollectFeed feed : (Iterable<CollectFeed>) feeds) {
            list.add(CheckListLoadContinuation.Companion.fromFeed(feed).toViewPagerRecipe());
        }
        // A state with no feeds still dispatches, carrying an empty recipe list.
        StateActions.dispatch(viewModel, new LoadedRecipes(type, "", list), 0L);
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object o) {
        onCollectState((CollectState) o);
        return Unit.INSTANCE;
    }
}
