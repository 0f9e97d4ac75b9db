package com.selrolix.dalsaren.ui.recipe.category;

import android.view.View;

/**
 * Setters return the builder so calls can chain. RankView2_ implements this.
 */
public interface RankView2Builder {
  RankView2Builder setClickListener(View.OnClickListener clickListener);

  RankView2Builder setModel(RankModel model);

  RankView2Builder setTitle(CharSequence title);
}
