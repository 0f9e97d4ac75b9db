/*
 * Chainable builder contract for a RecipeExpandTextView model, setting an expand listener, the
 * expanded state and a CharSequence id.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment.models;

public abstract interface RecipeExpandTextViewBuilder
{
  public abstract RecipeExpandTextViewBuilder expandListener(RecipeExpandTextView.OnExpandListener listener);

  public abstract RecipeExpandTextViewBuilder setExpanded(boolean expanded);

  public abstract RecipeExpandTextViewBuilder id(CharSequence id);
}
