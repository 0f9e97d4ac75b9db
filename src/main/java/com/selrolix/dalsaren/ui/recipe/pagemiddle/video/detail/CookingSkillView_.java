/*
 * Describes one cooking-skill item in an Epoxy list, holding a recipe video model and a click
 * handler. Its setters call onMutation before storing a value, so edits made after the model joins
 * a controller are rejected. addTo records the model's state, and the bind hooks check that record
 * before and after binding, with the bound listener called in between. Unbind and the two
 * visibility callbacks are passed on to optional listeners when these are set. Diffing through
 * equals and hashCode compares the video model by value but each listener only by whether it is
 * set.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail;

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
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel;

public class CookingSkillView_ extends CookingSkillView
    implements GeneratedModel<CookingSkillView.CookingSkillViewHolder>, CookingSkillViewBuilder {
  /**
   * Each listener is null until assigned. Equality and hashing look only at whether it is present.
   */
  public OnModelBoundListener<CookingSkillView_, CookingSkillView.CookingSkillViewHolder> boundListener;
  public OnModelUnboundListener<CookingSkillView_, CookingSkillView.CookingSkillViewHolder> unboundListener;
  public OnModelVisibilityStateChangedListener<CookingSkillView_, CookingSkillView.CookingSkillViewHolder> visibilityStateChangedListener;
  public OnModelVisibilityChangedListener<CookingSkillView_, CookingSkillView.CookingSkillViewHolder> visibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Must follow super.addTo, so that the debug record captures the model as it was when
    // registered with the controller.
    addWithDebugValidation(controller);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      CookingSkillViewHolder object) {
    // Listener first, then the superclass, so the listener sees the state change before the base
    // handling.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int heightVisible, int widthVisible, CookingSkillViewHolder object) {
    // Same order as the state callback: the listener first, then the superclass with the same
    // visibility figures.
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, heightVisible, widthVisible);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, heightVisible, widthVisible, object);
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.item_recipe_detail_cooking_skill;
  }

  @Override
  public CookingSkillView_ onClick(View.OnClickListener onClickListener) {
    // Calling onMutation before the write lets Epoxy refuse a change to a model that is already
    // added.
    onMutation();
    this.onClickListener = onClickListener;
    return this;
  }

  @Override
  public CookingSkillView_ setModel(RecipeVideoModel model) {
    onMutation();
    this.model = model;
    return this;
  }

  @Override
  public CookingSkillView_ setText9(CharSequence text) {
    // The text is not kept. It is handed to id, so it only decides the model's id, and equal texts
    // give equal ids.
    super.id(text);
    return this;
  }

  @Override
  public CookingSkillView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final CookingSkillViewHolder object, final int position) {
    // Throws if the model changed after addTo but before this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(CookingSkillViewHolder holder, int position) {
    // Because the listener runs before the post-bind check, any model change it makes is reported
    // as a change during bind.
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public CookingSkillViewHolder createNewHolder(ViewParent parent) {
    // A new holder is built on each call, and the parent view is not used.
    return new CookingSkillViewHolder();
  }

  @Override
  public void unbind(CookingSkillViewHolder holder) {
    // The superclass unbind completes first, and only then is the listener told.
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof CookingSkillView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CookingSkillView_ that = (CookingSkillView_) o;
    // A listener counts as matching whenever both sides set one or both leave it null, even if the
    // two objects differ, so swapping in a new handler does not alone force a rebind.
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
    // Compared by the video model's equals, and null matches only null.
    if (model != null ? !model.equals(that.model) : that.model != null) {
      return false;
    }
    if ((onClickListener == null) != (that.onClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: a listener adds 1 or 0 and the model adds its own hash. For example, with
    // superclass hash 2, no listeners, no model and no click handler, the result is 2*31^6, which
    // is 1775007362.
    int result = super.hashCode();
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
    // Shows the video model and the click handler under the label onClick, followed by the
    // superclass text.
    return "CookingSkillView_{"
        + "model=" + model
        + ", onClick=" + onClickListener
        + "}"
        + super.toString();
  }
}
