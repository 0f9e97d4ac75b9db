package com.selrolix.dalsaren.ui.base;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * A builder interface to generate {@link EmptyView} instances for Epoxy.
 * <p>
 * This interface can be used within
 * {@link com.airbnb.epoxy.EpoxyController#buildModels()} by creating instances of its implementations.
 * eg new EmptyView_().id(id).addTo(controller) (id is optional).
 * <p>
 */
public interface EmptyViewBuilder {

  /**
   * These overloads all produce the single long id Epoxy uses to tell models apart between builds;
   * string keys are hashed into it.
   */
  EmptyViewBuilder id(long id);

  EmptyViewBuilder id(long id, long id2);

  EmptyViewBuilder id(CharSequence key);

  EmptyViewBuilder id(CharSequence key, long id);

  EmptyViewBuilder id(CharSequence key, CharSequence... otherKeys);

  EmptyViewBuilder id(Number... ids);

  /**
   * The layout to use for the view object of this class.
   */
  EmptyViewBuilder layout(int layoutRes);

  /**
   * These listeners are typed on EmptyView_, so they receive the generated model and its
   * EmptyViewHolder.
   */
  EmptyViewBuilder onBind(
      OnModelBoundListener<EmptyView_, EmptyView.EmptyViewHolder> listener);

  EmptyViewBuilder onUnbind(
      OnModelUnboundListener<EmptyView_, EmptyView.EmptyViewHolder> listener);

  EmptyViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<EmptyView_, EmptyView.EmptyViewHolder> listener);

  EmptyViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<EmptyView_, EmptyView.EmptyViewHolder> listener);

  /**
   * @param verticalBias View的垂直偏移量
   */
  EmptyViewBuilder verticalBias(float verticalBias);

  /**
   * @param text View描述内容
   */
  EmptyViewBuilder text(String text);

  /**
   * @param buttonText 按钮上的文本
   */
  EmptyViewBuilder buttonText(String buttonText);

  EmptyViewBuilder onClickButtonListener(View.OnClickListener onClickListener);

  /**
   * This is the model-aware form of the button click listener; it receives the generated model as
   * well as the clicked View.
   */
  EmptyViewBuilder onClickButtonListener(
      OnModelClickListener<EmptyView_, EmptyView.EmptyViewHolder> onClickListener);

  EmptyViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
