/*
 * Supplies, on demand, a BannerModel scoped to the recipe video detail fragment, built by a
 * factory given the recipe id from the fragment's arguments.
 */
package app.ui.recipe.video.detail.page.lazy.delegate;

import androidx.lifecycle.ViewModelProviders;

import app.ui.recipe.video.detail.page.BannerModel;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.RecipeVideoDetailFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BannerModelLazy extends Lambda<BannerModel> implements Function0<BannerModel> {
    public final RecipeVideoDetailFragment this$0;

    public BannerModelLazy(RecipeVideoDetailFragment recipeVideoDetailFragment) {
        super(0);
        this.this$0 = recipeVideoDetailFragment;
    }

    @Override
    public final BannerModel invoke() {
        // The provider returns any instance already held in the fragment's store, so the factory
        // runs only when none exists yet.
        return ViewModelProviders.of(this.this$0, new BannerModel.RecipeDetailViewModelFactory(RecipeVideoDetailFragment.requireArgs(this.this$0).getRecipeId(), "", 0)).get(BannerModel.class);
    }
}
