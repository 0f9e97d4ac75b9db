/*
 * Epoxy model that creates a LoadingView in code and, during binding, applies an optional item
 * click listener plus optional bind, unbind and visibility callbacks. Every setter calls
 * onMutation before writing a field, and handlePreBind and handlePostBind check that the model's
 * state is unchanged since it was added to an EpoxyController. A one-bit BitSet records whether
 * the click listener was explicitly set, and both bind paths use it to choose between the stored
 * listener and the view's no-argument setter. equals and hashCode look only at whether each
 * listener is null, so diffing ignores which listener instance is held. Each model fills a full
 * row of a grid and cannot use a layout resource.
 */
package com.selrolix.dalsaren.ui.base;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

import java.util.BitSet;

public class LoadingViewModel_ extends EpoxyModel<LoadingView> implements GeneratedModel<LoadingView>, LoadingViewModelBuilder {
  private OnModelBoundListener<LoadingViewModel_, LoadingView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<LoadingViewModel_, LoadingView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<LoadingViewModel_, LoadingView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<LoadingViewModel_, LoadingView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 is set by either onClickItemListener setter, even when the value is null, so bind can
   * tell "set to null" apart from "never set"; reset clears it.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);

  /**
   * Holds either a plain View.OnClickListener or a WrappedEpoxyModelClickListener built from an
   * OnModelClickListener.
   */
  private android.view.View.OnClickListener onClickItemListener_OnClickListener = null;

  public LoadingViewModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the parent registers the model, so the validation in handlePreBind compares
    // against the state the model had when it was added.
    addWithDebugValidation(controller);    
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof LoadingViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    LoadingViewModel_ that = (LoadingViewModel_) o;
    // Listeners are compared only by null-ness, so two models holding different non-null listeners
    // still compare equal and a diff will not rebind them for that reason alone.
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
    if ((onClickItemListener_OnClickListener == null) != (that.onClickItemListener_OnClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int getDefaultLayout() {
    // Views come from buildView, so any request for a layout resource throws.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals: each listener adds 1 when set and 0 when null, so models that are equal
    // under equals hash the same.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onClickItemListener_OnClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "LoadingViewModel_{"
        + "onClickItemListener_OnClickListener=" + onClickItemListener_OnClickListener
        + "}"
        + super.toString();
  }

  @Override
  public LoadingView buildView(ViewGroup parent) {
    LoadingView v = new LoadingView(parent.getContext());
    // Fills the parent's width and wraps its content height, so the loading view takes one row.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePostBind(final LoadingView object, int position) {
    // The user callback runs first, so the validation after it catches a callback that changes
    // this model while the view is being bound.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final LoadingView object, final int position) {
    // Fails on any setter called after the model was added to the controller but before binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public LoadingViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public LoadingViewModel_ layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public LoadingViewModel_ onBind(
      OnModelBoundListener<LoadingViewModel_, LoadingView> listener) {
    // onMutation comes before the field write so that a change made after the model was added is
    // detected.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public LoadingViewModel_ onUnbind(
      OnModelUnboundListener<LoadingViewModel_, LoadingView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public LoadingViewModel_ reset() {
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    // Clearing bit 0 makes the next bind call the view's no-argument setOnClickItemListener
    // instead of passing a stored value.
    assignedAttributes_epoxyGeneratedModel.clear();
    this.onClickItemListener_OnClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public void unbind(LoadingView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // The view's click listener is set to null and clear is called, so a recycled view keeps no
    // listener from this model.
    object.setOnClickItemListener(null);
    object.clear();
  }

  @Override
  public void bind(LoadingView object) {
    super.bind(object);
    // Example: after onClickItemListener(null) the bit is set and null is passed; if no setter was
    // ever called, the no-argument setter is used instead.
    if (assignedAttributes_epoxyGeneratedModel.get(0)) {
      object.setOnClickItemListener(onClickItemListener_OnClickListener);
    } else {
      object.setOnClickItemListener();
    }
  }

    @Override
    public LoadingViewModel_ onClickItemListener(
        OnModelClickListener<LoadingViewModel_, LoadingView> listener) {
    // The bit is set before the null check, so passing null still counts as an explicit
    // assignment.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    if (listener == null) {
        this.onClickItemListener_OnClickListener = null;
    } else {
        // Wrapping lets the callback receive this model and its view rather than only the clicked
        // View.
        this.onClickItemListener_OnClickListener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, LoadingView object) {
    // The model's own listener runs before the parent's handling of the visibility change.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, LoadingView object) {
    // As with onVisibilityChanged, the listener is called before the parent's handling.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public LoadingViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public LoadingViewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public LoadingViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LoadingViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<LoadingViewModel_, LoadingView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public LoadingViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LoadingViewModel_, LoadingView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void bind(LoadingView object, EpoxyModel previousModel) {
    // A previous model of another type gives no basis for comparison, so a full bind is done.
    if (!(previousModel instanceof LoadingViewModel_)) {
      bind(object);
      return;
    }
    LoadingViewModel_ that = (LoadingViewModel_) previousModel;
    super.bind(object);
    if (this.assignedAttributes_epoxyGeneratedModel.get(0)) {
      // The view is only updated when the previous model never set the listener or when exactly
      // one of the two listeners is null; when both are set and both are non-null, no call is
      // made.
      if (!that.assignedAttributes_epoxyGeneratedModel.get(0) || (this.onClickItemListener_OnClickListener == null) != (that.onClickItemListener_OnClickListener == null)) {
        object.setOnClickItemListener(onClickItemListener_OnClickListener);
      }
    } else {
      // If neither model set the listener the view is left alone; if only the previous one did,
      // the view is reset through the no-argument setter.
      if (that.assignedAttributes_epoxyGeneratedModel.get(0)) {
        object.setOnClickItemListener();
      }
    }
  }


  @Override
  public LoadingViewModel_ onClickItemListener(android.view.View.OnClickListener onClickItemListener) {
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.onClickItemListener_OnClickListener = onClickItemListener;
    return this;
  }

  public android.view.View.OnClickListener onClickItemListener() {
    return onClickItemListener_OnClickListener;
  }

  @Override
  public LoadingViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LoadingViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public LoadingViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public LoadingViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LoadingViewModel_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public LoadingViewModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always takes every span; for a grid with totalSpanCount 3 this returns 3, so the view has
    // its own row.
    return totalSpanCount;
  }

  @Override
  public boolean shouldSaveViewState() {
    // Asks Epoxy to save and restore the view's state when it is recycled.
    return true;
  }

  @Override
  public int getViewType() {
    return 0;
  }
}
