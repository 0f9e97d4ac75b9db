/*
 * Observes recipe quit events and, for each event, has the activity record a quit for that event's
 * recipe and then a quit for all videos.
 */
package app.dalsaren.ui.recipe.detail.pager;

import app.dalsaren.ui.common.event.StateObserver;
import app.dalsaren.ui.recipe.detail.model.RecipeQuitEvent;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeViewPagerActivity;

public final class AnalyticsTracker<T> implements StateObserver<RecipeQuitEvent> {
    public final RecipeViewPagerActivity this$0;

    public AnalyticsTracker(RecipeViewPagerActivity recipeViewPagerActivity) {
        this.this$0 = recipeViewPagerActivity;
    }

    @Override
    public final void onChanged(RecipeQuitEvent recipeQuitEvent) {
        // The event must be non-null, because its recipe is read before either tracking call.
        RecipeViewPagerActivity.access$trackRecipeQuitOf(this.this$0, recipeQuitEvent.getRecipe());
        RecipeViewPagerActivity.access$trackAllVideoQuitOf(this.this$0);
    }
}
