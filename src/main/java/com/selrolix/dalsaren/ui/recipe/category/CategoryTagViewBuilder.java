package com.selrolix.dalsaren.ui.recipe.category;

import android.view.View;

/**
 * Setters return the builder so calls can chain. CategoryTagView_ implements this.
 */
public interface CategoryTagViewBuilder {
  CategoryTagViewBuilder setTagClickListener(View.OnClickListener modelOnClickListener);

  CategoryTagViewBuilder setModel(AllCategoryModel.AllCategoryTagModel model);

  CategoryTagViewBuilder setTitle(CharSequence title);
}
