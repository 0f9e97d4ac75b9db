/*
 * Lists the chainable setters that configure the model for the loading-more row: lifecycle and
 * visibility listeners typed on the LoadingMoreView itself rather than on a holder, an item click
 * listener, the item id and a span size override. Each method returns the builder, so a row is
 * described in one chain; unlike the failure row's builder, it has no layout or text setters.
 */
package com.selrolix.dalsaren.ui.base;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * A builder interface for {@link LoadingMoreViewModel_} .
 */
public interface LoadingMoreViewModelBuilder {

  LoadingMoreViewModelBuilder onBind(
      OnModelBoundListener<LoadingMoreViewModel_, LoadingMoreView> listener);

  LoadingMoreViewModelBuilder onUnbind(
      OnModelUnboundListener<LoadingMoreViewModel_, LoadingMoreView> listener);

  LoadingMoreViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<LoadingMoreViewModel_, LoadingMoreView> listener);

  LoadingMoreViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LoadingMoreViewModel_, LoadingMoreView> listener);

  /**
   * Two click overloads: a plain View.OnClickListener, or an OnModelClickListener that is also
   * given the model.
   */
  LoadingMoreViewModelBuilder onClickItemListener(
      View.OnClickListener onClickItemListener);

  LoadingMoreViewModelBuilder onClickItemListener(
      OnModelClickListener<LoadingMoreViewModel_, LoadingMoreView> onClickItemListener);

  LoadingMoreViewModelBuilder id(long id);

  LoadingMoreViewModelBuilder id(long id1, long id2);

  LoadingMoreViewModelBuilder id(CharSequence key);

  LoadingMoreViewModelBuilder id(CharSequence key1, long key2);

  LoadingMoreViewModelBuilder id(CharSequence key, CharSequence... otherKeys);

  LoadingMoreViewModelBuilder id(Number... ids);

  LoadingMoreViewModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
