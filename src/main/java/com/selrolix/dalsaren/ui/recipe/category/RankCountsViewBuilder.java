package com.selrolix.dalsaren.ui.recipe.category;

import android.view.View;

/**
 * Setters return the builder so calls can chain. RankCountsView_ implements this.
 */
public interface RankCountsViewBuilder {
  RankCountsViewBuilder setClickListener(View.OnClickListener clickListener);

  RankCountsViewBuilder setModel(RankModel model);

  RankCountsViewBuilder setTitle(CharSequence title);
}
