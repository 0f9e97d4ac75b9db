package com.selrolix.dalsaren.ui.main.plan.view;

import android.view.View;

import com.selrolix.dalsaren.ui.main.plan.PlanFeed;

/**
 * A builder interface to generate {@link TitleView_} objects.
 */
public interface TitleViewBuilder {
  /**
   * Sets the title. Each method returns the builder so calls can chain.
   */
  TitleViewBuilder title(PlanFeed.Title title);

  /**
   * Sets the click listener for the title.
   */
  TitleViewBuilder onClickListener(View.OnClickListener onClickListener);

  /**
   * @param id The id used to uniquely identify this model within a set of models.
   */
  TitleViewBuilder id(CharSequence id);
}
