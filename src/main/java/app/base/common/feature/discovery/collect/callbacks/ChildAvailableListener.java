/*
 * Handles a pair of loaded continuations and a string for the discovery fragment. When the
 * fragment's type argument is 0 and its auto-refresh flag is set, the continuations are converted
 * to pager recipes and published to the CollectStore singleton. The flag is then cleared, so this
 * branch runs once until something sets the flag again. In every other case it registers a failure
 * observer on the collect view model and turns off the loading state.
 */
package app.base.common.feature.discovery.collect.callbacks;

import app.base.common.event.CollectStore;
import app.base.common.feature.discovery.collect.RecipeListResult;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.ViewPagerRecipe;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryFragment;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import support.request.RequestObserver;

import java.util.ArrayList;
import java.util.List;

public final class ChildAvailableListener extends Lambda implements Function1 {
    public final DiscoveryFragment this$0;

    public ChildAvailableListener(DiscoveryFragment $receiver) {
        super(1);
        this.this$0 = $receiver;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object o) {
        invoke2((Pair) o);
        return Unit.INSTANCE;
    }

    public final void invoke2(Pair<? extends List<CheckListLoadContinuation>, String> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Both conditions must hold; a non-zero type, or auto-refresh switched off, falls through
        // to the observer branch below.
        if (DiscoveryFragment.getArgsOf(this.this$0).getType() == 0 && DiscoveryFragment.access$getAutoRefresh$p(this.this$0)) {
            CollectStore collectStore = CollectStore.get();
            Iterable first = it.getFirst();
            ArrayList<ViewPagerRecipe> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(first, 10));
            for (CheckListLoadContinuation item : (Iterable<CheckListLoadContinuation>) first) {
                list.add(item.toViewPagerRecipe());
            }
            collectStore.setValue(new RecipeListResult(list));
            // Clearing the flag after publishing makes the next callback take the observer branch,
            // unless the flag is set again first.
            DiscoveryFragment.access$setAutoRefresh$p(this.this$0, false);
            return;
        }
        RequestObserver.observeFailure(DiscoveryFragment.getCollectViewModelOf(this.this$0), new CollectStateHandler(this));
        // Loading is turned off right after the observer is registered, without waiting for any
        // failure.
        DiscoveryFragment.setLoadingState(this.this$0, false);
    }
}
