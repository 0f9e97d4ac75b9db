/*
 * Wraps a PlanFeed.Plan and a click listener as one list item model for an Epoxy controller, which
 * inflates R.layout.plan_feed_item_plan into a new PlanView.Holder. The builder setters store a
 * value and return this so calls can be chained. Each setter calls onMutation first, so a model
 * that is already added can refuse a change. addTo records the model's state and both bind hooks
 * check it again, so equals and hashCode decide what counts as a change. The optional listener
 * fields receive bind, unbind and visibility events.
 */
package com.selrolix.dalsaren.ui.main.plan.view;

import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.ui.main.plan.PlanFeed;

/**
 * Generated file. Do not modify!
 */
public class PlanView_ extends PlanView implements GeneratedModel<PlanView.Holder>, PlanViewBuilder {
  /**
   * Called after each bind and before the post-bind state check; equals and hashCode look only at
   * whether it is set.
   */
  public OnModelBoundListener<PlanView_, PlanView.Holder> boundListener;

  public OnModelUnboundListener<PlanView_, PlanView.Holder> unboundListener;

  public OnModelVisibilityStateChangedListener<PlanView_, PlanView.Holder> visibilityStateChangedListener;

  public OnModelVisibilityChangedListener<PlanView_, PlanView.Holder> visibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the base add, so the recorded state is the model as it was added; handlePreBind
    // and handlePostBind compare against it.
    addWithDebugValidation(controller);
  }

  @Override
  public void unbind(PlanView.Holder holder) {
    super.unbind(holder);
    // The listener runs only after PlanView's own unbind has finished with the holder.
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, PlanView.Holder holder) {
    // The listener is told before the base class handles the new state.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, PlanView.Holder holder) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public PlanView_ clickListener(View.OnClickListener clickListener) {
    // Must come before the assignment, so a model that a controller already holds is refused
    // before it changes.
    onMutation();
    this.onClickListener = clickListener;
    return this;
  }

  @Override
  public PlanView_ plan(PlanFeed.Plan plan) {
    onMutation();
    this.model = plan;
    return this;
  }

  @Override
  public PlanView_ id(CharSequence text6) {
    // Reuses the base id setter and returns this, so chaining keeps the PlanView_ type.
    super.id(text6);
    return this;
  }

  @Override
  public PlanView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder epoxyHolder, PlanView.Holder holder,
      int position) {
    // Fails if any field that equals compares changed between addTo and binding, for example
    // plan(...) called on a model already added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(PlanView.Holder holder, int position) {
    // The listener runs before the check, so a listener that mutates the model is caught just
    // below.
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public PlanView.Holder createNewHolder(ViewParent parent) {
    return new PlanView.Holder();
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.plan_feed_item_plan;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof PlanView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PlanView_ that = (PlanView_) o;
    // Listeners are compared only by presence, so swapping one non-null listener for another
    // leaves two models equal and is not seen as a change.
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
    // The plan is compared by value, and two null plans count as equal.
    if (model != null ? !model.equals(that.model) : that.model != null) {
      return false;
    }
    // The click listener, like the other listeners, counts only by whether it is set.
    if ((onClickListener == null) != (that.onClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each set listener adds 1 at its step, which matches the presence-only test in equals, so
    // equal models get equal hashes.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (model != null ? model.hashCode() : 0);
    result = 31 * result + (onClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the plan and the click listener are printed; the base model's text is appended after
    // the closing brace.
    return "PlanView_{"
        + "model=" + model
        + ", onClickListener=" + onClickListener
        + "}" + super.toString();
  }
}
