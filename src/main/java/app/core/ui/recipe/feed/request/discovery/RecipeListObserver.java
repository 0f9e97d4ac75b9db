/*
 * Ends the loading indicator that matches the fragment's current type once a RecipeRequestState
 * for that type arrives.
 */
package app.core.ui.recipe.feed.request.discovery;

import androidx.lifecycle.Observer;
import app.core.ui.recipe.feed.request.RecipeRequestState;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryFragment;

public final class RecipeListObserver<T> implements Observer<RecipeRequestState> {
    public final DiscoveryFragment this$0;

    public RecipeListObserver(DiscoveryFragment discoveryFragment) {
        this.this$0 = discoveryFragment;
    }

    @Override
    public final void onChanged(RecipeRequestState recipeRequestState) {
        // States tagged with another type are dropped, so an old result cannot end the current
        // type's loading.
        if (recipeRequestState.getType() != DiscoveryFragment.getViewModelOf(this.this$0).getType()) {
            return;
        }
        int type = DiscoveryFragment.getViewModelOf(this.this$0).getType();
        // Type 3 leaves both loading states untouched
        if (type != 2) {
            // Any type other than 2 or 3, for example 1, calls setRefreshing(false) on the
            // auto-refresh object.
            if (type != 3) {
                DiscoveryFragment.getAutoRefresh(this.this$0).setRefreshing(false);
                return;
            }
            return;
        }
        DiscoveryFragment.getCollectViewModelOf(this.this$0).setLoading(false);
    }
}
