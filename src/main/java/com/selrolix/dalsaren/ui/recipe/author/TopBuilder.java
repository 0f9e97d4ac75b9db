/*
 * Chained setters for the author header model's id key and data.
 */
package com.selrolix.dalsaren.ui.recipe.author;

public interface TopBuilder {
  TopBuilder setIdKey(CharSequence text);

  TopBuilder setTop(RecipeAuthorItem.Top model);
}
