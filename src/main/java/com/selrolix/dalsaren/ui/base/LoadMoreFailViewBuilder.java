/*
 * Lists the chainable setters that configure the model for a failed load-more row: four lifecycle
 * and visibility listeners, the hint and retry texts, the retry callback, the item id, the layout
 * and a span size override. Every method returns the builder itself, so a whole row can be
 * described in one chain of calls.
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
 * A builder interface for {@link LoadMoreFailView_} .
 */
public interface LoadMoreFailViewBuilder {

  LoadMoreFailViewBuilder onBind(
      OnModelBoundListener<LoadMoreFailView_, LoadMoreFailView.ErrorViewHolder> listener);

  LoadMoreFailViewBuilder onUnbind(
      OnModelUnboundListener<LoadMoreFailView_, LoadMoreFailView.ErrorViewHolder> listener);

  LoadMoreFailViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<LoadMoreFailView_, LoadMoreFailView.ErrorViewHolder> listener
  );

  LoadMoreFailViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LoadMoreFailView_, LoadMoreFailView.ErrorViewHolder> listener
  );

  LoadMoreFailViewBuilder textHint(String textHint);

  LoadMoreFailViewBuilder textRetry(String textRetry);

  /**
   * The callback takes no arguments and returns Unit, so a Kotlin lambda can be passed as is.
   */
  LoadMoreFailViewBuilder retryListener(Function0<Unit> retryListener);

  /**
   * The six id overloads each set the single model id from longs, strings or numbers, and the list
   * uses that id to match this row across builds.
   */
  LoadMoreFailViewBuilder id(long id);

  LoadMoreFailViewBuilder id(long id1, long id2);

  LoadMoreFailViewBuilder id(CharSequence key);

  LoadMoreFailViewBuilder id(CharSequence key1, long key2);

  LoadMoreFailViewBuilder id(CharSequence key, CharSequence... otherKeys);

  LoadMoreFailViewBuilder id(Number... ids);

  LoadMoreFailViewBuilder layout(int layoutRes);

  LoadMoreFailViewBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
