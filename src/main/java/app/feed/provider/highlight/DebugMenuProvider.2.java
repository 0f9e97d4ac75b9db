/*
 * Reacts to any Integer change and ignores its value: when the share view model has a locate
 * pending, it asks the discovery view model to locate the share view model's target recipe id.
 */
package app.feed.provider.highlight;

import androidx.lifecycle.Observer;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryFragment;

public final class DebugMenuProvider<T> implements
        Observer<Integer> {
    public DebugMenuProvider(DiscoveryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Integer it) {

        if (DiscoveryFragment.getShareViewModelOf(this.owner).isLocatePending()) {
            DiscoveryFragment.getViewModelOf(this.owner).locateRecipe(
                    DiscoveryFragment.getShareViewModelOf(this.owner).getLocateTarget().getRecipeId()
            );
        }
        // The flag is cleared whether or not a locate ran, so each pending request leads to at
        // most one locateRecipe call.
        DiscoveryFragment.getShareViewModelOf(this.owner)
                .setLocatePending(
                        false
                );
    }

    public final DiscoveryFragment owner;
}
