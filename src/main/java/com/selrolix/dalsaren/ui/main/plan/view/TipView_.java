/*
 * Wraps a PlanFeed.Tip and a menu click listener as one list item model for an Epoxy controller,
 * which inflates R.layout.plan_feed_tip into a new TipView.Holder. The tip goes into the inherited
 * model field, while the click listener is written and read only through TipView's
 * setClickListener and getClickListener. Every setter calls onMutation before storing, so a model
 * that is already added can refuse changes. addTo records the state and the bind hooks check it,
 * with equals and hashCode deciding what a change is. The four public listener fields are
 * forwarded bind, unbind and visibility events.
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
public class TipView_ extends TipView implements GeneratedModel<TipView.Holder>, TipViewBuilder {
  /**
   * Called after each bind and before the post-bind state check; equals and hashCode look only at
   * whether it is set.
   */
  public OnModelBoundListener<TipView_, TipView.Holder> boundListener;

  public OnModelUnboundListener<TipView_, TipView.Holder> unboundListener;

  public OnModelVisibilityStateChangedListener<TipView_, TipView.Holder> visibilityStateChangedListener;

  public OnModelVisibilityChangedListener<TipView_, TipView.Holder> visibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the base add so the recorded state matches the model as it was added.
    addWithDebugValidation(controller);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, TipView.Holder holder) {
    // The listener is told before the base class handles the state change.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, TipView.Holder holder) {
    // The listener sees the sizes first, then TipView's own handling runs.
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public TipView_ onClickMenuListener(View.OnClickListener onClickListener) {
    // The check must precede the store, so a model that is already added is refused before its
    // listener changes.
    onMutation();
    // Stored through the superclass setter rather than a field here, so equals, hashCode and
    // toString read it back with getClickListener.
    super.setClickListener(onClickListener);
    return this;
  }

  @Override
  public TipView_ tip(PlanFeed.Tip tip) {
    // Replacing the tip after the model is added is refused by the onMutation call above.
    onMutation();
    this.model = tip;
    return this;
  }

  @Override
  public TipView_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public TipView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder epoxyHolder, TipView.Holder holder, int position) {
    // Fails if the tip changed after addTo, or if the click listener was set or cleared after
    // addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(TipView.Holder holder, int position) {
    // The listener runs before the check, so a listener that mutates the model is caught just
    // below.
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public TipView.Holder createNewHolder(ViewParent parent) {
    return new TipView.Holder();
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.plan_feed_tip;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof TipView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    TipView_ that = (TipView_) o;
    // Listeners are compared only by presence, so swapping one non-null listener for another
    // leaves two models equal.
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
    // The tip is the only field compared by value, and two null tips count as equal.
    if (model != null ? !model.equals(that.model) : that.model != null) {
      return false;
    }
    // The menu click listener also counts only by whether getClickListener returns something.
    if ((getClickListener() == null) != (that.getClickListener() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each set listener adds 1 at its step, matching the presence-only test in equals, so equal
    // models hash alike.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (model != null ? model.hashCode() : 0);
    result = 31 * result + (getClickListener() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints the tip and the menu listener only; the base model's text follows the closing brace.
    return "TipView_{"
        + "model=" + model
        + ", onClickMenuListener=" + getClickListener()
        + "}" + super.toString();
  }

  @Override
  public void unbind(TipView.Holder holder) {
    // TipView's unbind finishes before the listener is told.
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }
}
