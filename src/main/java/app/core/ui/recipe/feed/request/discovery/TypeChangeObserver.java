/*
 * Calls onRecipesLoaded(-1, "") on the auto-refresh object and the collect view model when the
 * observed type differs from the view model's type.
 */
package app.core.ui.recipe.feed.request.discovery;

import androidx.lifecycle.Observer;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryFragment;

public final class TypeChangeObserver<T> implements Observer<Integer> {
    public final DiscoveryFragment this$0;

    public TypeChangeObserver(DiscoveryFragment discoveryFragment) {
        this.this$0 = discoveryFragment;
    }

    @Override
    public final void onChanged(Integer num) {
        int type = DiscoveryFragment.getViewModelOf(this.this$0).getType();
        // Example: with view model type 2, an emitted 3 or null triggers both calls, while an
        // emitted 2 does nothing.
        if (num == null || type != num.intValue()) {
            DiscoveryFragment.getAutoRefresh(this.this$0).onRecipesLoaded(-1, "");
            DiscoveryFragment.getCollectViewModelOf(this.this$0).onRecipesLoaded(-1, "");
        }
    }
}
