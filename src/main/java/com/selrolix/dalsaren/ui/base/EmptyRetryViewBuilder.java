package com.selrolix.dalsaren.ui.base;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * A builder interface to generate {@link EmptyRetryView} instances for Epoxy.
 * <p>
 * This interface can be used within
 * {@link com.airbnb.epoxy.EpoxyController#buildModels()} by creating instances of its implementations.
 * eg new EmptyRetryView_().id(id).addTo(controller) (id is optional).
 * <p>
 */
public interface EmptyRetryViewBuilder {

  EmptyRetryViewBuilder id(long id);

  EmptyRetryViewBuilder id(long id, long id2);

  EmptyRetryViewBuilder id(CharSequence key);

  EmptyRetryViewBuilder id(CharSequence key, long id);

  EmptyRetryViewBuilder id(CharSequence key, CharSequence... otherKeys);

  EmptyRetryViewBuilder id(Number... ids);

  /**
   * The layout to use for the view object of this class.
   */
  EmptyRetryViewBuilder layout(int layoutRes);

  /**
   * Bind, unbind and visibility listeners count toward model equality only by whether they are
   * set, so replacing one set listener with another does not count as a change.
   */
  EmptyRetryViewBuilder onBind(
      OnModelBoundListener<EmptyRetryView_, EmptyRetryView.EmptyRetryViewHolder> listener);

  EmptyRetryViewBuilder onUnbind(
      OnModelUnboundListener<EmptyRetryView_, EmptyRetryView.EmptyRetryViewHolder> listener);

  EmptyRetryViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<EmptyRetryView_, EmptyRetryView.EmptyRetryViewHolder> listener);

  EmptyRetryViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<EmptyRetryView_, EmptyRetryView.EmptyRetryViewHolder> listener);

  /**
   * @param verticalBias View的垂直偏移量
   */
  EmptyRetryViewBuilder verticalBias(float verticalBias);

  /**
   * @param text View描述内容
   */
  EmptyRetryViewBuilder text(String text);

  /**
   * @param buttonText 按钮上的文本
   */
  EmptyRetryViewBuilder buttonText(String buttonText);

  /**
   * Text, button text, bias and the click listener all call onMutation, so changing them after the
   * model is added to a controller can fail the unchanged-since-added check.
   */
  EmptyRetryViewBuilder onClickButtonListener(View.OnClickListener onClickListener);

  /**
   * Null clears the click listener; any other value is wrapped in a
   * WrappedEpoxyModelClickListener.
   */
  EmptyRetryViewBuilder onClickButtonListener(
      OnModelClickListener<EmptyRetryView_, EmptyRetryView.EmptyRetryViewHolder> onClickListener);

  EmptyRetryViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
