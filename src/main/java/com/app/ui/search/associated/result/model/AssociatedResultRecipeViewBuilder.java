/*
 * Lists the fluent setters callers use to configure the recipe model, each returning the builder
 * for chaining.
 */
package com.app.ui.search.associated.result.model;

import android.view.View;

import com.selrolix.dalsaren.model.recipe.Recipe;

public interface AssociatedResultRecipeViewBuilder {

  AssociatedResultRecipeViewBuilder clickListener(View.OnClickListener listener);

  AssociatedResultRecipeViewBuilder recipe(Recipe recipe);

  AssociatedResultRecipeViewBuilder id(CharSequence id);

}
