/*
 * Chainable setters for a story recipe row: id key, recipe data and click listener.
 */
package com.selrolix.dalsaren.ui.main.story.detail;

import android.view.View;

public interface StoryDetailRecipeViewBuilder {
  StoryDetailRecipeViewBuilder id(CharSequence key);

  StoryDetailRecipeViewBuilder setRecipe(StoryDetail.Recipe recipe);

  StoryDetailRecipeViewBuilder setOnClickListener(View.OnClickListener onClickListener);
}
