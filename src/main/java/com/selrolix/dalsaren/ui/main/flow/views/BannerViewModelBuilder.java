package com.selrolix.dalsaren.ui.main.flow.views;

import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.selrolix.dalsaren.ui.main.flow.FlowFeed;

/**
 * Builder for {@link BannerViewModel_}: chained setters for the model's attributes and listeners.
 */
public interface BannerViewModelBuilder {

  /**
   * Both banner and categoryId are compared by value in the model's equals and hashCode, so
   * changing either makes the models differ.
   */
  BannerViewModelBuilder setBanner(FlowFeed.Banner banner);

  BannerViewModelBuilder setCategoryId(String categoryId);

  /**
   * @param key The id to set on the model
   */
  BannerViewModelBuilder setModelKey(CharSequence key);

  /**
   * @param onVisibilityChangedListener The callback to set on the model, or null to unset
   */
  BannerViewModelBuilder setOnVisibilityChangedListener(
      OnModelVisibilityChangedListener<BannerViewModel_, BannerViewModel.BannerViewModelHolder> onVisibilityChangedListener);
}
