/*
 * Fluent builder contract for a recipe row: an id key plus setters for the recipe and click
 * listener, each returning the builder for chaining.
 */
package com.selrolix.dalsaren.ui.main.noteplaza.associatedrecipes;

import android.view.View;

import androidx.annotation.Nullable;

import com.selrolix.dalsaren.model.recipe.Recipe;

public interface AssociatedResultRecipeViewBuilder {

  AssociatedResultRecipeViewBuilder id(@Nullable CharSequence period);

  AssociatedResultRecipeViewBuilder setRecipe(Recipe data);

  AssociatedResultRecipeViewBuilder setClickListener(View.OnClickListener data);
}
