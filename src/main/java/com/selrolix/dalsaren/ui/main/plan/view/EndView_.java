/*
 * Epoxy model that shows the plan_feed_end layout and holds no display data of its own; its only
 * input is an id, set through text or id. When the controller adds it, addTo records its state,
 * and the pre-bind and post-bind hooks then check that state has not changed. The bound listener
 * runs between those two checks. The four listener fields count in equals and hashCode only by
 * whether they are set, alongside the superclass's values, so these methods both drive diffing and
 * supply the state that the validation compares.
 */
package com.selrolix.dalsaren.ui.main.plan.view;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.selrolix.dalsaren.R;

/**
 * Epoxy model for {@link EndView} that reports bind, unbind and visibility
 * events to optional listeners.
 */
public class EndView_ extends EndView
    implements GeneratedModel<EndView.Holder>, EndViewBuilder {
  /**
   * Called after each bind with this model, the holder and the adapter position; equals and
   * hashCode see only whether it is null.
   */
  public OnModelBoundListener<EndView_, EndView.Holder> boundListener;

  public OnModelUnboundListener<EndView_, EndView.Holder> unboundListener;

  public OnModelVisibilityStateChangedListener<EndView_, EndView.Holder> visibilityStateChangedListener;

  public OnModelVisibilityChangedListener<EndView_, EndView.Holder> visibilityChangedListener;

  /**
   * The normal add runs first, then addWithDebugValidation records the model's current state as
   * the baseline the later validateStateHasNotChangedSinceAdded calls compare against.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public EndView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final EndView.Holder object,
      final int position) {
    // Catches a change made after the model was added but before binding started, such as a field
    // written from outside the controller's build.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final EndView.Holder object, int position) {
    // The listener fires before the check, so a listener that alters this model's state is
    // reported with the during-bind message.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * The parent view is not used; each call returns a new, empty holder.
   */
  @Override
  public EndView.Holder createNewHolder(ViewParent parent) {
    return new EndView.Holder();
  }

  @SuppressWarnings({ "unchecked", "UnnecessaryLocalVariable" })
  @Override
  public void unbind(EndView.Holder object) {
    // The superclass unbind finishes before the listener is told, so the listener sees the holder
    // after that cleanup.
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.plan_feed_end;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, EndView.Holder object) {
    // The listener hears the new state before the superclass handles it.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, EndView.Holder object) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  /**
   * The text serves only as the model id and is not stored for display, so a second call simply
   * replaces the id.
   */
  @Override
  public EndView_ text(CharSequence text) {
    super.id(text);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof EndView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    EndView_ that = (EndView_) o;
    // Listeners are compared by presence only: two models with different non-null bound listeners
    // are equal, but null against non-null is not.
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
      return false;
    }
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Each set listener adds 1, each null adds 0. With a superclass hash h and only boundListener
    // set, the result is h*31^4 + 29791, where 29791 is 31^3.
    _result = 31 * _result + (boundListener != null ? 1 : 0);
    _result = 31 * _result + (unboundListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityStateChangedListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityChangedListener != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // The model has no properties of its own, so the braces are empty and all detail comes from
    // the superclass string.
    return "EndView_{}" + super.toString();
  }
}
