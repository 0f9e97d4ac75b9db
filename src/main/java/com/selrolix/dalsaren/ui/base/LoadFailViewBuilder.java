/*
 * Fluent setters, each returning the builder so calls can chain. They cover four LoadFailView
 * settings (vertical bias, retry callback, retry text and hint text), six id overloads, layout,
 * span size, and four listener hooks typed to LoadFailView_ and its ErrorViewHolder. LoadFailView_
 * implements this interface and narrows every return type to itself.
 */
package com.selrolix.dalsaren.ui.base;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A Contract for builders used to configure {@link LoadFailView}.
 */
public interface LoadFailViewBuilder {
  LoadFailViewBuilder verticalBias(float verticalBias);

  /**
   * Function0<Unit> is Kotlin's no-argument callback type, so a Kotlin lambda can be passed
   * directly.
   */
  LoadFailViewBuilder retryListener(Function0<Unit> retryListener);

  LoadFailViewBuilder textRetry(String textRetry);

  LoadFailViewBuilder textHint(String textHint);

  LoadFailViewBuilder id(long id);

  LoadFailViewBuilder id(long id, long id2);

  LoadFailViewBuilder id(CharSequence key);

  LoadFailViewBuilder id(CharSequence key, long id);

  LoadFailViewBuilder id(CharSequence key, CharSequence... keys);

  LoadFailViewBuilder id(Number... ids);

  LoadFailViewBuilder layout(int layoutRes);

  LoadFailViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback);

  LoadFailViewBuilder onBind(OnModelBoundListener<LoadFailView_, LoadFailView.ErrorViewHolder> listener);

  LoadFailViewBuilder onUnbind(OnModelUnboundListener<LoadFailView_, LoadFailView.ErrorViewHolder> listener);

  LoadFailViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<LoadFailView_, LoadFailView.ErrorViewHolder> listener);

  LoadFailViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<LoadFailView_, LoadFailView.ErrorViewHolder> listener);
}
