/*
 * Hides the fragment's loading view once a combined set of five results arrives: the recipe, its
 * comments, the DraroDorWrapper value, trending recommendations and share data. None of the five
 * values is read here.
 */
package app.base.feature.recipe.video.detail.lambdas.callbacks;

import app.base2.Quintuple;
import androidx.lifecycle.Observer;

import com.selrolix.dalsaren.model.recipe.ApiRecipe;
import com.selrolix.dalsaren.model.recipe.RecipeCommentWrapper;
import com.selrolix.dalsaren.model.recipe.DraroDorWrapper;
import com.selrolix.dalsaren.model.recipe.ShareData;
import com.selrolix.dalsaren.model.recipe.TrendingRecipeRecommendation;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.RecipeVideoDetailFragment;

public final class QuintupleObserver<T> implements Observer<Quintuple<ApiRecipe, RecipeCommentWrapper, DraroDorWrapper, TrendingRecipeRecommendation, ShareData>> {
    public final RecipeVideoDetailFragment this$0;

    public QuintupleObserver(RecipeVideoDetailFragment recipeVideoDetailFragment) {
        this.this$0 = recipeVideoDetailFragment;
    }

    @Override
    public final void onChanged(Quintuple<ApiRecipe, RecipeCommentWrapper, DraroDorWrapper, TrendingRecipeRecommendation, ShareData> quintuple) {
        // Visibility 8 is View.GONE, so the view also stops taking layout space, and this runs on
        // every emission, not only the first.
        RecipeVideoDetailFragment.getLoadingView(this$0).setVisibility(8);
    }
}
