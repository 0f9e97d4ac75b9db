/*
 * Declares chainable setters for a category title model and a title.
 */
package com.selrolix.dalsaren.ui.recipe.category;

public interface CategoryTitleViewBuilder {
  CategoryTitleViewBuilder setModel(AllCategoryModel.AllCategoryTitleModel model);

  CategoryTitleViewBuilder setTitle(CharSequence title);
}
