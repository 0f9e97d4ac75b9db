package com.selrolix.dalsaren.common.base.state;

import android.view.View;

import com.airbnb.epoxy.OnModelBoundListener;

/**
 * Chainable setters for the loading-more model. id(CharSequence) uses the text as the model id.
 */
public interface LoadingMoreViewModelBuilder {
  LoadingMoreViewModelBuilder onClickItemListener(View.OnClickListener listener);

  LoadingMoreViewModelBuilder onBoundListener(OnModelBoundListener<LoadingMoreViewModel_, LoadingMoreView> boundListener);

  LoadingMoreViewModelBuilder id(CharSequence text);
  }
