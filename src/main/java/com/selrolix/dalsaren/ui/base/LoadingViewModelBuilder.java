/*
 * Lists the chainable setters for building a LoadingViewModel_: ids, bind, unbind and visibility
 * callbacks, a span override and an item-click listener, each returning the builder so calls can
 * be chained.
 */
package com.selrolix.dalsaren.ui.base;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface LoadingViewModelBuilder {

  LoadingViewModelBuilder id(long id);

  LoadingViewModelBuilder id(long id1, long id2);

  LoadingViewModelBuilder id(CharSequence key);

  LoadingViewModelBuilder id(CharSequence key1, CharSequence... key2);

  LoadingViewModelBuilder id(CharSequence key, long id);

  LoadingViewModelBuilder id(Number... ids);

  LoadingViewModelBuilder onBind(OnModelBoundListener<LoadingViewModel_, LoadingView> listener);

  LoadingViewModelBuilder onUnbind(OnModelUnboundListener<LoadingViewModel_, LoadingView> listener);

  /**
   * The two overloads accept either a listener that receives the model and view, or a plain
   * View.OnClickListener.
   */
  LoadingViewModelBuilder onClickItemListener(OnModelClickListener<LoadingViewModel_, LoadingView> onClickItemListener);

  LoadingViewModelBuilder onClickItemListener(View.OnClickListener onClickItemListener);

  LoadingViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LoadingViewModel_, LoadingView> listener);

  LoadingViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<LoadingViewModel_, LoadingView> listener);

  LoadingViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
