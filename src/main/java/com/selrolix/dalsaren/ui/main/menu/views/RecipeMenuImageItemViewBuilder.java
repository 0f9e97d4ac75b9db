/*
 * Declares chained setters for an image item model, taking an item, a variable list of numbers and
 * a click listener, each returning the builder.
 */
package com.selrolix.dalsaren.ui.main.menu.views;

import android.view.View;

import com.selrolix.dalsaren.ui.main.menu.RecipeMenuModel;

abstract public interface RecipeMenuImageItemViewBuilder {
  RecipeMenuImageItemViewBuilder withItem(RecipeMenuModel.ItemModel.Item value);

  RecipeMenuImageItemViewBuilder withNumbers(Number... value);

  RecipeMenuImageItemViewBuilder withClickListener(View.OnClickListener value);
}
