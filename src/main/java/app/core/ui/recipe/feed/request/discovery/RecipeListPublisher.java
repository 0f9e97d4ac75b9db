/*
 * Converts a DiscoveryState into a RecipeRequestState and publishes it on the shared view model's
 * recipes LiveData. Each list element is mapped to a ViewPagerRecipe, and the result is tagged
 * with the view model's current type.
 */
package app.core.ui.recipe.feed.request.discovery;

import app.core.ui.recipe.feed.request.RecipeRequestState;
import app.core.ui.util.LiveDataUtils;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.ViewPagerRecipe;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryFragment;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryState;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RecipeListPublisher extends Lambda implements Function1 {
    public final DiscoveryFragmentCallback this$0;

    public final void invoke(DiscoveryState discoveryState) {
        // Rejects a null state with an exception before anything is read.
        Intrinsics.checkParameterIsNotNull(discoveryState, "state");
        Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwww.Wwwwwwwwwwww recipesLiveData = DiscoveryFragment.getShareViewModelOf(this.this$0.this$0).getRecipesLiveData();
        // Read at publish time, so the published state carries the type that was current then.
        int type = DiscoveryFragment.getViewModelOf(this.this$0.this$0).getType();
        Iterable list = discoveryState.getList();
        ArrayList<ViewPagerRecipe> arrayList = new ArrayList<>(Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Each element must be a CheckListLoadContinuation or the cast throws; an empty list
            // publishes an empty recipe list.
            arrayList.add(((CheckListLoadContinuation) it.next()).toViewPagerRecipe());
        }
        LiveDataUtils.setValue(recipesLiveData, new RecipeRequestState(type, "", arrayList), 0L);
    }

    @Override
    public Object invoke(Object o) {
        // Generic Function1 entry: casts the argument, then returns Unit as Kotlin expects.
        invoke((DiscoveryState) o);
        return Unit.INSTANCE;
    }

    public RecipeListPublisher(DiscoveryFragmentCallback discoveryFragmentCallback) {
        super(1);
        this.this$0 = discoveryFragmentCallback;
    }
}
