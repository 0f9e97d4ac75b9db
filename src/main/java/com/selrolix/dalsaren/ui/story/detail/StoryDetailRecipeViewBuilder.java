/*
 * Declares chained setters for the recipe row's recipe, click listener and description, each
 * returning the builder so calls can be strung together.
 */
package com.selrolix.dalsaren.ui.story.detail;

import android.view.View;

public interface StoryDetailRecipeViewBuilder {
    StoryDetailRecipeViewBuilder setRecipe(StoryDetail.Recipe recipe);

    StoryDetailRecipeViewBuilder setClickListener(View.OnClickListener clickListener);

    StoryDetailRecipeViewBuilder setDescription(CharSequence description);
}
