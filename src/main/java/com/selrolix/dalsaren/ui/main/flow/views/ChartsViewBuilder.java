/*
 * Chainable setters for a chart item's key, recipe and click listener, each returning the builder
 * for the next call.
 */
package com.selrolix.dalsaren.ui.main.flow.views;

import android.view.View;

import com.selrolix.dalsaren.ui.main.flow.RecommendRecipe;

/**
 * A builder interface for {@link ChartsView_}
 *
 */
public interface ChartsViewBuilder {

  ChartsViewBuilder id(CharSequence key);

  ChartsViewBuilder recipe(RecommendRecipe recipe);

  ChartsViewBuilder onClick(View.OnClickListener onClick);
}
