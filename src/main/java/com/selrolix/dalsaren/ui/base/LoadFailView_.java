/*
 * Wraps LoadFailView as an Epoxy model with four listener slots and fluent setters for the view's
 * vertical bias, hint text, retry text and retry callback, all stored through the base class
 * setters. Each setter that changes state calls onMutation before writing, so configuration has to
 * finish before addTo. handlePreBind and handlePostBind then check that nothing changed
 * afterwards. Equality and hash compare the four data values by value but the listener slots only
 * by whether they are set. reset returns all eight to defaults so the instance can be configured
 * again.
 */
package com.selrolix.dalsaren.ui.base;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class LoadFailView_ extends LoadFailView implements GeneratedModel<LoadFailView.ErrorViewHolder>, LoadFailViewBuilder {
  /**
   * Set by onBind and called from handlePostBind after binding; null means no callback.
   */
  private OnModelBoundListener<LoadFailView_, ErrorViewHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<LoadFailView_, ErrorViewHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<LoadFailView_, ErrorViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<LoadFailView_, ErrorViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public LoadFailView_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof LoadFailView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    LoadFailView_ that = (LoadFailView_) o;
    // Listener slots count only as set or unset, so two models holding different listeners still
    // compare equal here.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Float.compare is used instead of ==, so NaN equals NaN while 0f and -0f count as different.
    if (Float.compare(that.getVerticalBias(), getVerticalBias()) != 0) {
      return false;
    }
    if (getTextHint() != null ? !getTextHint().equals(that.getTextHint()) : that.getTextHint() != null) {
      return false;
    }
    if (getTextRetry() != null ? !getTextRetry().equals(that.getTextRetry()) : that.getTextRetry() != null) {
      return false;
    }
    // Unlike the four listener slots, the retry callback is compared with equals, so replacing it
    // with a different callback object can make two models unequal.
    if (getRetryListener() != null ? !getRetryListener().equals(that.getRetryListener()) : that.getRetryListener() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // The != +0.0f test yields 0 for both 0f and -0f; since equals tells them apart, they become
    // unequal models that share a hash, which hashCode allows.
    result = 31 * result + (getVerticalBias() != +0.0f ? Float.floatToIntBits(getVerticalBias()) : 0);
    result = 31 * result + (getTextHint() != null ? getTextHint().hashCode() : 0);
    result = 31 * result + (getTextRetry() != null ? getTextRetry().hashCode() : 0);
    result = 31 * result + (getRetryListener() != null ? getRetryListener().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The retry callback is left out of the text, although equals compares it.
    return "LoadFailView_{"
        + "verticalBias=" + getVerticalBias()
        + ", textHint=" + getTextHint()
        + ", textRetry=" + getTextRetry()
        + "}"
        + super.toString();
  }

  @Override
  public ErrorViewHolder createNewHolder(ViewParent parent) {
    // The parent is ignored and a fresh ErrorViewHolder is returned on each call.
    return new ErrorViewHolder();
  }

  @Override
  public int getDefaultLayout() {
    // Fixed layout resource id, used unless layout(int) sets another one.
    return 2131493150;
  }

  @Override
  public void handlePostBind(ErrorViewHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // The bound listener has already run, so a change it makes to the model is caught here with
    // the during-bind message.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ErrorViewHolder object, int position) {
    // Fails if any setter changed the model between addTo and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public LoadFailView_ hide() {
    super.hide();
    return this;
  }

  @Override
  public LoadFailView_ onBind(OnModelBoundListener<LoadFailView_, ErrorViewHolder> listener) {
    // If onMutation rejects the change, it does so before the old listener is overwritten.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public LoadFailView_ onUnbind(OnModelUnboundListener<LoadFailView_, ErrorViewHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public LoadFailView_ reset() {
    // Every property goes back to its default (0f bias, empty texts, a no-op callback) before the
    // base reset, so a reused instance carries none of its last values.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setVerticalBias(0f);
    super.setTextHint("");
    super.setTextRetry("");
    super.setRetryListener(() -> Unit.INSTANCE);
    super.reset();
    return this;
  }

  @Override
  public LoadFailView_ retryListener(Function0<Unit> retryListener) {
    // onMutation runs before the base setter, so if it throws the old callback stays in place.
    onMutation();
    super.setRetryListener(retryListener);
    return this;
  }

  /**
   * 重新加载listener
   */
  public Function0<Unit> retryListener() {
    // Reads through the base getter, the same value that equals and hashCode use.
    return super.getRetryListener();
  }

  @Override
  public LoadFailView_ textHint(String textHint) {
    onMutation();
    super.setTextHint(textHint);
    return this;
  }

  /**
   * 提示错误的文案
   */
  public String textHint() {
    return super.getTextHint();
  }

  @Override
  public LoadFailView_ textRetry(String textRetry) {
    onMutation();
    super.setTextRetry(textRetry);
    return this;
  }

  /**
   * 重新加载的文案
   */
  public String textRetry() {
    return super.getTextRetry();
  }

  @Override
  public LoadFailView_ verticalBias(float verticalBias) {
    onMutation();
    // The bias is stored as given, with no range check here; any value, NaN included, reaches
    // equals and hashCode unchanged.
    super.setVerticalBias(verticalBias);
    return this;
  }

  /**
   * 调整显示的位置
   */
  public float verticalBias() {
    return super.getVerticalBias();
  }

  @Override
  public LoadFailView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public LoadFailView_ show() {
    super.show();
    return this;
  }

  @Override
  public LoadFailView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public void unbind(ErrorViewHolder holder) {
    // The base unbind runs first, and only then is the listener handed the holder.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ErrorViewHolder holder) {
    // The listener is told before the base class handles the change, the opposite order to unbind.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ErrorViewHolder holder) {
    // As with onVisibilityChanged, the stored listener sees the new state before the base class
    // does.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public LoadFailView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LoadFailView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<LoadFailView_, ErrorViewHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public LoadFailView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LoadFailView_, ErrorViewHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public LoadFailView_ id(long id) {
    // The id overloads only forward to the base and return this type so calls can chain.
    super.id(id);
    return this;
  }

  @Override
  public LoadFailView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public LoadFailView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public LoadFailView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LoadFailView_ id(CharSequence key1, CharSequence... keys2) {
    super.id(key1, keys2);
    return this;
  }

  @Override
  public LoadFailView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }
}
