package com.selrolix.dalsaren.ui.recipe.recipecomment.models;

/**
 * Builder interface implemented by {@link RecipeLineView_}.
 */
public interface RecipeLineViewBuilder {

  RecipeLineViewBuilder id(CharSequence key);

}
