/*
 * Epoxy model for the failure row shown when loading further items fails. It inflates
 * item_loadmore_error_data with a new ErrorViewHolder. retryClickListener and onBoundListener
 * first call onMutation, then store their values and return this. Binding validates the model
 * before and after the bound listener runs, unbinding and visibility changes notify optional
 * listeners, and equality combines base state, hint text, retry text and the retry listener with
 * whether each callback field is set.
 */
package com.selrolix.dalsaren.common.base.state;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import com.selrolix.dalsaren.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public  class LoadMoreFailView_ extends LoadMoreFailView
    implements GeneratedModel<LoadMoreFailView.ErrorViewHolder>, LoadMoreFailViewBuilder {
  /**
   * These callback fields are public and default to null. equals and hashCode see only whether
   * each is set, not which instance it is.
   */
  public OnModelBoundListener<LoadMoreFailView_, LoadMoreFailView.ErrorViewHolder> loadMoreFailBoundListener;
  public OnModelUnboundListener<LoadMoreFailView_, LoadMoreFailView.ErrorViewHolder> loadMoreFailUnboundListener;
  public OnModelVisibilityStateChangedListener<LoadMoreFailView_, LoadMoreFailView.ErrorViewHolder> loadMoreFailVisibilityStateChangedListener;
  public OnModelVisibilityChangedListener<LoadMoreFailView_, LoadMoreFailView.ErrorViewHolder> loadMoreFailVisibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Debug validation follows registration so it captures the state as added, which the bind-time
    // checks later compare with.
    addWithDebugValidation(controller);
  }

  @Override
  public LoadMoreFailView_ retryClickListener(Function0<Unit> retryClickListener) {
    // The retry callback goes to setRetryListener only after onMutation has had a chance to reject
    // a change made after the model was added.
    onMutation();
    super.setRetryListener(retryClickListener);
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, LoadMoreFailView.ErrorViewHolder object) {
    if (loadMoreFailVisibilityStateChangedListener != null) {
      // The external listener is told first, then the base model handles the new visibility state.
      loadMoreFailVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, LoadMoreFailView.ErrorViewHolder object) {
    if (loadMoreFailVisibilityChangedListener != null) {
      // The arguments are passed in the listener's order: the model, the holder, then the height
      // and width percentages and pixel sizes.
      loadMoreFailVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public LoadMoreFailView_ onBoundListener(OnModelBoundListener<LoadMoreFailView_, LoadMoreFailView.ErrorViewHolder> boundListener) {
    // Guarded by onMutation like the other setters, then stored for handlePostBind to call.
    onMutation();
    this.loadMoreFailBoundListener = boundListener;
    return this;
  }

  @Override
  public LoadMoreFailView_ id(CharSequence text) {

    // The text is used only as the model id; nothing is displayed from it here.
    super.id(text);
    return this;
  }

  @Override
  public LoadMoreFailView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder, final LoadMoreFailView.ErrorViewHolder object, final int position) {
    // This catches any setter call made after addTo but before the row is bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final LoadMoreFailView.ErrorViewHolder object, int position) {
    if (loadMoreFailBoundListener != null) {
      // Notification comes before validation, so a listener that modifies this model during bind
      // is reported by the check that follows.
      loadMoreFailBoundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public LoadMoreFailView.ErrorViewHolder createNewHolder(ViewParent parent) {
    // The parent is not used; the holder is filled from the inflated layout when Epoxy binds it.
    return new LoadMoreFailView.ErrorViewHolder();
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.item_loadmore_error_data;
  }

  @Override
  public void unbind(LoadMoreFailView.ErrorViewHolder holder) {
    // Base cleanup happens before the unbound listener is called.
    super.unbind(holder);
    if (loadMoreFailUnboundListener != null) {
      loadMoreFailUnboundListener.onModelUnbound(this, holder);
      }
      }

  @Override
  public boolean equals(Object o) {
      if (this == o) {
          return true;
      }
      if (!(o instanceof LoadMoreFailView_)) {
          return false;
      }
          // Non-matching base state, such as a different id, returns false before any field here
          // is read.
          if (!super.equals(o)) {
        return false;
    }
    LoadMoreFailView_ that = (LoadMoreFailView_) o;
        // Two models with different non-null bound listeners still pass this check; only null
        // versus set matters.
        if ((loadMoreFailBoundListener == null) != (that.loadMoreFailBoundListener == null)) {
          return false;
      }
        if ((loadMoreFailUnboundListener == null) != (that.loadMoreFailUnboundListener == null)) {
          return false;
      }
        if ((loadMoreFailVisibilityStateChangedListener == null) != (that.loadMoreFailVisibilityStateChangedListener == null)) {
          return false;
      }
        if ((loadMoreFailVisibilityChangedListener == null) != (that.loadMoreFailVisibilityChangedListener == null)) {
          return false;
      }
        // Null-safe comparison: two null hint texts count as equal, and null against non-null does
        // not.
        if (getHintText() != null ? !getHintText().equals(that.getHintText()) : that.getHintText() != null) {
          return false;
      }
        if (getRetryText() != null ? !getRetryText().equals(that.getRetryText()) : that.getRetryText() != null) {
          return false;
      }
        // The retry listener is compared with equals, unlike the callback fields above, so a
        // different function object makes the models unequal.
        if (getRetryListener() != null ? !getRetryListener().equals(that.getRetryListener()) : that.getRetryListener() != null) {
          return false;
      }
      return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (loadMoreFailBoundListener != null ? 1 : 0);
    result = 31 * result + (loadMoreFailUnboundListener != null ? 1 : 0);
    result = 31 * result + (loadMoreFailVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (loadMoreFailVisibilityChangedListener != null ? 1 : 0);
    // Each null text or listener adds 0 after the multiply by 31, matching the null-safe checks in
    // equals.
    result = 31 * result + (getHintText() != null ? getHintText().hashCode() : 0);
    result = 31 * result + (getRetryText() != null ? getRetryText().hashCode() : 0);
    result = 31 * result + (getRetryListener() != null ? getRetryListener().hashCode() : 0);
    return result;
  }

      @Override
      public String toString() {
        // Prints hint and retry text under the labels textHint and textRetry; the retry listener
        // is left out.
        return "LoadMoreFailView_{"
                + "textHint="
                +getHintText()
                + ", textRetry="
                +getRetryText()
                +
                "}"
                + super.toString();
      }
}
