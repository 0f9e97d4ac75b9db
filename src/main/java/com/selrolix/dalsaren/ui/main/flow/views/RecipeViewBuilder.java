/*
 * Chainable setters for a recipe row; the visibility listener is typed to RecipeView_ and its
 * Holder so callbacks receive the concrete model.
 */
package com.selrolix.dalsaren.ui.main.flow.views;

import android.view.View;

import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.selrolix.dalsaren.ui.main.flow.FlowFeed;

public interface RecipeViewBuilder {
  RecipeViewBuilder setRecipe(FlowFeed.FlowRecipeVideo recipe);

  RecipeViewBuilder setCollectListener(View.OnClickListener collectListener);

  RecipeViewBuilder setClickListener(View.OnClickListener clickListener);

  RecipeViewBuilder setVisibilityChangedListener(
      OnModelVisibilityChangedListener<RecipeView_, RecipeView.Holder> visibilityChangedListener);

  RecipeViewBuilder id(CharSequence id);
}
