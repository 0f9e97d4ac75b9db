/*
 * Looks up the RecipeCache held by the recipe pager's RecipePagerViewModel, starting from any
 * Context. Callers must handle a null result.
 */
package app.feed.provider.highlight;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import app.feed.provider.highlight.recipe.pager.RecipeCache;
import app.feed.provider.highlight.recipe.pager.RecipePagerViewModel;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeViewPagerActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RecipePagerHelper {
   // Only the recipe pager activity holds the shared view model; other contexts yield null.
   @Nullable
   public static final RecipeCache getRecipeCache(@NotNull Context context) {
      // ViewModelProviders.of scopes the view model to the activity, so every caller with the same
      // activity reaches the same instance and its cache.
      return context instanceof RecipeViewPagerActivity ? ViewModelProviders.of((FragmentActivity)context).get(RecipePagerViewModel.class).getRecipeCache() : null;
   }

   /**
    * Alias that delegates to getRecipeCache, so it likewise yields null outside the pager
    * activity.
    */
   public static final RecipeCache recipeCacheOf(@NotNull Context context) {
      return getRecipeCache(context);
   }
}
