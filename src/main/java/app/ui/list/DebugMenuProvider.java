/*
 * Wraps one recommended recipe as a list entry. Two entries are equal only when their recipes are
 * equal, and ClearHistoryLambda reads the recipe to draw the row and open its video.
 */
package app.ui.list;

import com.selrolix.dalsaren.model.recipe.Recipe;

import kotlin.jvm.internal.Intrinsics;

public final class DebugMenuProvider extends RecipeItem {
    public final Recipe recommendedRecipe;

    public DebugMenuProvider(Recipe recommendedRecipe) {
        super(null);
        // A null recipe throws here, so the getter always returns a non-null recipe.
        Intrinsics.checkNotNullParameter(recommendedRecipe, "recommendedRecipe");
        this.recommendedRecipe = recommendedRecipe;
    }

    public final Recipe getRecommendedRecipe() {
        return this.recommendedRecipe;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof DebugMenuProvider) && Intrinsics.areEqual(this.recommendedRecipe, ((DebugMenuProvider) obj).recommendedRecipe);
        }
        return true;
    }

    /**
     * Reuses the recipe's own hash so it agrees with equals; the 0 result is only reached for a
     * null field, which the constructor rules out.
     */
    public int hashCode() {
        Recipe recipe = this.recommendedRecipe;
        if (recipe != null) {
            return recipe.hashCode();
        }
        return 0;
    }

    public String toString() {
        return "RecipeTrendingRecommendationItem(recommendedRecipe=" + this.recommendedRecipe + ")";
    }
}
