/*
 * Declares chained setters for a recipe result model; each returns the builder, so the recipe,
 * click listener and description can be set in one expression.
 */
package com.selrolix.dalsaren.ui.recipe.drarodor.associatedrecipes;

import android.view.View;

import com.selrolix.dalsaren.model.recipe.Recipe;

public interface AssociatedResultRecipeViewBuilder {
   public AssociatedResultRecipeViewBuilder setRecipe(Recipe recipe);
   public AssociatedResultRecipeViewBuilder setClickListener(View.OnClickListener clickListener);
   public AssociatedResultRecipeViewBuilder setDescription(CharSequence description);
}
