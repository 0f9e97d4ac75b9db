/*
 * Fluent builder contract for PlaceholderLoadingViewModel_, where each setter returns the builder
 * so calls can be chained. The id overloads set the model's identity from longs, numbers or char
 * sequences, and the listener setters take bind, unbind and visibility callbacks typed with both
 * the model and PlaceholderLoadingView.
 */
package com.selrolix.dalsaren.ui.base;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface PlaceholderLoadingViewModelBuilder {
  PlaceholderLoadingViewModelBuilder id(long id);

  PlaceholderLoadingViewModelBuilder id(Number... ids);

  PlaceholderLoadingViewModelBuilder id(long id1, long id2);

  PlaceholderLoadingViewModelBuilder id(CharSequence key);

  PlaceholderLoadingViewModelBuilder id(CharSequence key1, CharSequence... keys);

  PlaceholderLoadingViewModelBuilder id(CharSequence key, long id);

  PlaceholderLoadingViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<PlaceholderLoadingViewModel_, PlaceholderLoadingView> listener);

  PlaceholderLoadingViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PlaceholderLoadingViewModel_, PlaceholderLoadingView> listener);

  PlaceholderLoadingViewModelBuilder onBind(
      OnModelBoundListener<PlaceholderLoadingViewModel_, PlaceholderLoadingView> listener);

  PlaceholderLoadingViewModelBuilder onUnbind(
      OnModelUnboundListener<PlaceholderLoadingViewModel_, PlaceholderLoadingView> listener);

  /**
   * The callback supplies the span count in place of the model's own getSpanSize.
   */
  PlaceholderLoadingViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
