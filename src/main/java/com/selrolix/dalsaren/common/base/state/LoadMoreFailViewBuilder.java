package com.selrolix.dalsaren.common.base.state;

import com.airbnb.epoxy.OnModelBoundListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Chainable setters for the load-more failure model. id(CharSequence) uses the text as the model id.
 */
public interface LoadMoreFailViewBuilder {
  LoadMoreFailViewBuilder retryClickListener(Function0<Unit> retryClickListener);

  LoadMoreFailViewBuilder onBoundListener(OnModelBoundListener<LoadMoreFailView_, LoadMoreFailView.ErrorViewHolder> boundListener);

  LoadMoreFailViewBuilder id(CharSequence text);
  }
