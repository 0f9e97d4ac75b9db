/*
 * Epoxy model that shows the plan_page_title layout; title sets only the model id, and no display
 * data is stored here. addTo records the model's state, and the pre-bind and post-bind hooks
 * compare the current state against that record. The bound listener fires between those two
 * checks, and the unbind and visibility callbacks pass events to the optional listeners. equals
 * and hashCode add only the presence of each listener to the superclass's values, so these methods
 * are what the validation compares.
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
 * Epoxy model for {@link PlanTitleView} that reports bind, unbind and
 * visibility events to optional listeners.
 */
public class PlanTitleView_ extends PlanTitleView
    implements GeneratedModel<PlanTitleView.Holder> {
  /**
   * Called after each bind with this model, the holder and the position; equals and hashCode see
   * only whether it is null.
   */
  public OnModelBoundListener<PlanTitleView_, PlanTitleView.Holder> boundListener;

  public OnModelUnboundListener<PlanTitleView_, PlanTitleView.Holder> unboundListener;

  public OnModelVisibilityStateChangedListener<PlanTitleView_, PlanTitleView.Holder> visibilityStateChangedListener;

  public OnModelVisibilityChangedListener<PlanTitleView_, PlanTitleView.Holder> visibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    // The add runs first, then addWithDebugValidation records the baseline that both validate
    // calls check against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePostBind(final PlanTitleView.Holder object, int position) {
    // The listener runs before the check, so a listener that changes whether a listener field is
    // set triggers the during-bind message.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public PlanTitleView.Holder createNewHolder(ViewParent parent) {
    // The parent view is not used; each call returns a new, empty holder.
    return new PlanTitleView.Holder();
  }

  @SuppressWarnings({ "unchecked", "UnnecessaryLocalVariable" })
  @Override
  public void unbind(PlanTitleView.Holder object) {
    // The superclass unbind finishes before the listener is told, so the listener sees the holder
    // after that cleanup.
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.plan_page_title;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, PlanTitleView.Holder object) {
    // The listener hears the new state before the superclass handles it.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, PlanTitleView.Holder object) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  /**
   * This is not a builder-interface override: the title is passed to id and not kept, so calling
   * it again only replaces the id.
   */
  public PlanTitleView_ title(CharSequence title) {
    super.id(title);
    return this;
  }

  @Override
  public PlanTitleView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final PlanTitleView.Holder object,
      final int position) {
    // Catches a change made after the model was added but before binding, such as setting a
    // listener that was null.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof PlanTitleView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PlanTitleView_ that = (PlanTitleView_) o;
    // Listeners are compared by presence only: two different non-null unbound listeners still
    // count as equal.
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
    // Each set listener adds 1 and each null adds 0. With superclass hash h and only
    // visibilityChangedListener set, the result is h*31^4 + 1.
    _result = 31 * _result + (boundListener != null ? 1 : 0);
    _result = 31 * _result + (unboundListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityStateChangedListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityChangedListener != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // The model has no properties of its own, so the braces are empty and the superclass string
    // carries all the detail.
    return "PlanTitleView_{}" + super.toString();
  }
}
