/*
 * A chainable setter contract for the recipe menu model that covers the item model, a recipe click
 * callback, a no-prime click listener and ids, each returning the builder.
 */
package com.selrolix.dalsaren.ui.main.menu.views;

import android.view.View;

import com.selrolix.dalsaren.model.recipe.Recipe;
import com.selrolix.dalsaren.ui.main.menu.RecipeMenuModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface RecipeMenuViewBuilder {
  RecipeMenuViewBuilder setNoPrimeItemClickListener(
      View.OnClickListener noPrimeItemClickListener);

  RecipeMenuViewBuilder setModel(RecipeMenuModel.ItemModel model);

  RecipeMenuViewBuilder setItemClickListener(
      Function1<? super Recipe, Unit> itemClickListener);

  RecipeMenuViewBuilder id(Number... ids);
}
