/*
 * Chained setters for the recipe author item model: its id key, its data and its click handler.
 */
package com.selrolix.dalsaren.ui.recipe.author;

import android.view.View;

public interface RecipeBuilder {
  RecipeBuilder setIdKey(CharSequence text);

  RecipeBuilder setModel(RecipeAuthorItem.Recipe model);

  RecipeBuilder setOnClickItem(View.OnClickListener clickListener);
}
