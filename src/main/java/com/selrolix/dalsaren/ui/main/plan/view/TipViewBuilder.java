package com.selrolix.dalsaren.ui.main.plan.view;

import android.view.View;

import com.selrolix.dalsaren.ui.main.plan.PlanFeed;

/**
 * A builder interface to generate {@link com.selrolix.dalsaren.ui.main.plan.view.TipView_} objects.
 */
public interface TipViewBuilder {
  /**
   * @param id The id used to uniquely identify this model within a set of models.
   */
  TipViewBuilder id(CharSequence id);

  /**
   * Stores the tip as the model. It is compared by value in equals.
   */
  TipViewBuilder tip(PlanFeed.Tip tip);

  /**
   * Only whether a listener is set affects equality.
   */
  TipViewBuilder onClickMenuListener(View.OnClickListener onClickListener);
}
