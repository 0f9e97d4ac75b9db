/*
 * Declares chainable setters for a click listener, a RankModel and a title, each returning the
 * builder.
 */
package com.selrolix.dalsaren.ui.recipe.category;

import android.view.View;

public interface RankViewBuilder {
  RankViewBuilder setClickListener(View.OnClickListener clickListener);

  RankViewBuilder setModel(RankModel model);

  RankViewBuilder setTitle(CharSequence title);
}
