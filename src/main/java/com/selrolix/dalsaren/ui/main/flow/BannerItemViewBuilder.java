package com.selrolix.dalsaren.ui.main.flow;

import android.view.View;

import com.airbnb.epoxy.OnModelVisibilityChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Builder for {@link BannerItemView_}: chained setters for the model's attributes and listeners.
 */
public interface BannerItemViewBuilder {

  /**
   * BannerItemView_ stores this as the cover click listener.
   */
  BannerItemViewBuilder setClickButtonListener(View.OnClickListener clickButtonListener);

  BannerItemViewBuilder setRecipe(RecommendRecipe recipe);

  /**
   * BannerItemView_ stores this as the CTA click listener.
   */
  BannerItemViewBuilder setClickListener(View.OnClickListener clickListener);

  /**
   * Passed on to setClickCallback; equality notes only whether it is set.
   */
  BannerItemViewBuilder setOnActionCallback(
      Function0<Unit> onActionCallback);

  /**
   * @param key The id to set on the model
   */
  BannerItemViewBuilder setModelKey(CharSequence key);

  /**
   * @param onVisibilityChangedListener The callback to set on the model, or null to unset
   */
  BannerItemViewBuilder setOnVisibilityChangedListener(
      OnModelVisibilityChangedListener<BannerItemView_, BannerItemView.BannerModelHolder> onVisibilityChangedListener);
}
