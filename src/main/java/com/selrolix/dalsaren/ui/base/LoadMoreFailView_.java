/*
 * Holds the state for a list row shown when loading more items fails: a hint text, a retry label
 * and a retry callback kept in the base class, plus four optional listeners kept here. Each setter
 * calls onMutation before writing and returns this so calls chain, and reset puts every value back
 * to a default so the model can be reused. The list calls handlePreBind before binding and
 * handlePostBind after it, and the visibility and unbind hooks forward to their own listeners.
 * equals and hashCode compare the texts and the callback by value but the listeners only by
 * whether each is set.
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

public class LoadMoreFailView_ extends com.selrolix.dalsaren.ui.base.LoadMoreFailView implements GeneratedModel<com.selrolix.dalsaren.ui.base.LoadMoreFailView.ErrorViewHolder>, LoadMoreFailViewBuilder {
  /**
   * Each listener is null until registered, and every hook that uses one skips the call while it
   * is null.
   */
  private OnModelBoundListener<LoadMoreFailView_, LoadMoreFailView.ErrorViewHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<LoadMoreFailView_, LoadMoreFailView.ErrorViewHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<LoadMoreFailView_, LoadMoreFailView.ErrorViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<LoadMoreFailView_, LoadMoreFailView.ErrorViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // After the base call, addWithDebugValidation records the model's state at the time of adding,
    // which the later validateStateHasNotChangedSinceAdded checks compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public int getDefaultLayout() {
    // Layout resource used unless layout(int) was called with another.
    return 2131493055;
  }

  /**
   * Register a listener for when data has been bound to this model's view.
   */
  @Override
  public LoadMoreFailView_ onBind(
      OnModelBoundListener<LoadMoreFailView_, LoadMoreFailView.ErrorViewHolder> onModelBoundListener_epoxyGeneratedModel
  ) {
    // onMutation runs before the field is written so the library can refuse a change to a model
    // already added to a controller before any state moves.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel;
    return this;
  }

  /**
   * Register a listener for when this model's view is unbound.
   */
  @Override
  public LoadMoreFailView_ onUnbind(
      OnModelUnboundListener<LoadMoreFailView_, LoadMoreFailView.ErrorViewHolder> onModelUnboundListener_epoxyGeneratedModel
  ) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener_epoxyGeneratedModel;
    return this;
  }

  /**
   * Register a listener for when this model's view visibility state has changed.
   *
   * @see OnModelVisibilityStateChangedListener
   */
  @Override
  public LoadMoreFailView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LoadMoreFailView_, LoadMoreFailView.ErrorViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel
  ) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    return this;
  }

  /**
   * Register a listener for when this model's view visibility has changed.
   *
   * @see OnModelVisibilityChangedListener
   */
  @Override
  public LoadMoreFailView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<LoadMoreFailView_, LoadMoreFailView.ErrorViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel
  ) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public LoadMoreFailView_ reset() {
    // Every listener goes back to null, each text to empty and the retry to a no-op before the base
    // reset, so a reused model carries nothing from its last use.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setTextHint("");
    super.setTextRetry("");
    super.setRetryListener(() -> Unit.INSTANCE);
    super.reset();
    return this;
  }

  @Override
  public LoadMoreFailView_ hide() {
    // hide and the show overloads only call the base and narrow the return type, so a chain keeps
    // the LoadMoreFailView_ type.
    super.hide();
    return this;
  }

  @Override
  public LoadMoreFailView_ show() {
    super.show();
    return this;
  }

  @Override
  public LoadMoreFailView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LoadMoreFailView_ textHint(String textHint) {
    onMutation();
    // The text lives in the base class; the no-argument textHint() below reads it back through the
    // getter.
    super.setTextHint(textHint);
    return this;
  }

  public String textHint() {
    return super.getTextHint();
  }

  @Override
  public LoadMoreFailView_ textRetry(String textRetry) {
    onMutation();
    super.setTextRetry(textRetry);
    return this;
  }

  public String textRetry() {
    return super.getTextRetry();
  }

  @Override
  public LoadMoreFailView_ retryListener(Function0<Unit> retryListener) {
    onMutation();
    // The callback is stored in the base class and takes part in equals and hashCode, so passing a
    // different object here can make the model count as changed.
    super.setRetryListener(retryListener);
    return this;
  }

  public Function0<Unit> retryListener() {
    return super.getRetryListener();
  }

  @Override
  public void handlePostBind(final ErrorViewHolder object, int position) {
    // The bound listener runs before the validation, so a listener that changes the model makes
    // the check fail with the bind-call message.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ErrorViewHolder object) {
    // The listener is told first, then the base class, with the same values.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ErrorViewHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void unbind(ErrorViewHolder object) {
    // Here the order is reversed: the base unbind runs first and the listener gets the holder
    // afterwards.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  /**
   * The id, span size and layout overrides only call the base and return this with the narrower
   * type.
   */
  @Override
  public LoadMoreFailView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LoadMoreFailView_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public LoadMoreFailView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public LoadMoreFailView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LoadMoreFailView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public LoadMoreFailView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public LoadMoreFailView_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public LoadMoreFailView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof LoadMoreFailView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    LoadMoreFailView_ that = (LoadMoreFailView_) o;
    // Listeners count only by whether each is set: two models with different non-null bound
    // listeners still pass these four checks.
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
    // Texts and the retry callback are compared with their own equals, with two nulls counting as
    // equal.
    if (getTextHint() != null ? !getTextHint().equals(that.getTextHint()) : that.getTextHint() != null) {
      return false;
    }
    if (getTextRetry() != null ? !getTextRetry().equals(that.getTextRetry()) : that.getTextRetry() != null) {
      return false;
    }
    if (getRetryListener() != null ? !getRetryListener().equals(that.getRetryListener()) : that.getRetryListener() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 if set, else 0, to match equals. With a base hash h and only the bound
    // listener set, the four steps give h*31^4 + 31^3, that is h*923521 + 29791.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getTextHint() != null ? getTextHint().hashCode() : 0);
    result = 31 * result + (getTextRetry() != null ? getTextRetry().hashCode() : 0);
    result = 31 * result + (getRetryListener() != null ? getRetryListener().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the two texts are printed; the listeners and retry callback are left out, and the base
    // string follows the closing brace.
    return "LoadMoreFailView_{" +
        "textHint=" + getTextHint() +
        ", textRetry=" + getTextRetry() +
        "}" + super.toString();
  }

  @Override
  public LoadMoreFailView.ErrorViewHolder createNewHolder(ViewParent parent) {
    // The parent is not used; each call makes a fresh holder.
    return new ErrorViewHolder();
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final LoadMoreFailView.ErrorViewHolder object, final int position) {
    // Runs before binding, so a change made between adding and binding is caught before the view
    // is filled.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }
}
