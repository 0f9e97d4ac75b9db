/*
 * Acts only on a RecipeVideoModel whose recipe id matches the id of the fragment's own recipe
 * video. It then resets and fires the reload trigger, hides the loading view and scrolls the list
 * back to the top.
 */
package app.base.feature.recipe.video.detail.lambdas.callbacks;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.RecipeVideoDetailFragment;

public final class RecipeIdObserver<T> implements Observer<RecipeVideoModel> {
    public final RecipeVideoDetailFragment this$0;

    public RecipeIdObserver(RecipeVideoDetailFragment recipeVideoDetailFragment) {
        this.this$0 = recipeVideoDetailFragment;
    }

    @Override
    public final void onChanged(RecipeVideoModel recipeVideoModel) {
        // areEqual counts two null ids as a match, and models for any other recipe are ignored.
        if (Intrinsics.areEqual(RecipeVideoDetailFragment.getRecipeVideo(this$0).getRecipeId(), recipeVideoModel.getRecipeId())) {
            RecipeVideoDetailFragment.getReloadTrigger(this$0).reset();
            RecipeVideoDetailFragment.getReloadTrigger(this$0).fire();
            RecipeVideoDetailFragment.getLoadingView(this$0).setVisibility(8);
            RecipeVideoDetailFragment.getRecyclerView(this$0).scrollToPosition(0);
        }
    }
}
