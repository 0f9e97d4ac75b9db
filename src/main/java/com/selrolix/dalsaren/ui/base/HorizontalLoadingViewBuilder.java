/*
 * Declares the chainable setters for the horizontal loading view model: six id overloads, layout,
 * four lifecycle listener hooks and a span size override. Each returns the builder, so calls can
 * be strung together in one expression.
 */
package com.selrolix.dalsaren.ui.base;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * A builder interface to make it easier to set properties in long chains.
 */
public interface HorizontalLoadingViewBuilder {
  HorizontalLoadingViewBuilder id(CharSequence key);

  HorizontalLoadingViewBuilder id(long id);

  HorizontalLoadingViewBuilder id(CharSequence key, long id);

  /**
   * Builds one id from the first key together with any further keys.
   */
  HorizontalLoadingViewBuilder id(CharSequence key, CharSequence... otherKeys);

  HorizontalLoadingViewBuilder id(Number... ids);

  HorizontalLoadingViewBuilder id(long id1, long id2);

  HorizontalLoadingViewBuilder layout(int layoutRes);

  /**
   * The listener types are fixed to HorizontalLoadingView_ and its Holder, so callbacks receive
   * the concrete model and holder without a cast.
   */
  HorizontalLoadingViewBuilder onBind(
      OnModelBoundListener<HorizontalLoadingView_, HorizontalLoadingView.Holder> listener);

  HorizontalLoadingViewBuilder onUnbind(
      OnModelUnboundListener<HorizontalLoadingView_, HorizontalLoadingView.Holder> listener);

  HorizontalLoadingViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<HorizontalLoadingView_, HorizontalLoadingView.Holder> listener);

  HorizontalLoadingViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<HorizontalLoadingView_, HorizontalLoadingView.Holder> listener);

  HorizontalLoadingViewBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
