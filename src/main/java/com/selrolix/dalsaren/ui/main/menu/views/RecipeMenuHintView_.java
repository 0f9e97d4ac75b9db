/*
 * An Epoxy model built on RecipeMenuHintView that uses a holder and the view_recipe_menu_hint
 * layout. Optional bound, unbound and visibility listeners are called at the matching lifecycle
 * points. Before and after each bind, the model checks that its state has not changed since it was
 * added to a controller. withTint stores a tint model through setModel, and equality and hashing
 * combine the base state, which listeners are set, and that tint model.
 */
package com.selrolix.dalsaren.ui.main.menu.views;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.selrolix.dalsaren.ui.main.menu.RecipeMenuModel;

public class RecipeMenuHintView_ extends RecipeMenuHintView implements GeneratedModel<RecipeMenuHintView.Holder> {
  public OnModelBoundListener<RecipeMenuHintView_, RecipeMenuHintView.Holder> onBoundListener;

  public OnModelUnboundListener<RecipeMenuHintView_, RecipeMenuHintView.Holder> onUnboundListener;

  public OnModelVisibilityStateChangedListener<RecipeMenuHintView_, RecipeMenuHintView.Holder> onVisibilityStateChangedListener;

  public OnModelVisibilityChangedListener<RecipeMenuHintView_, RecipeMenuHintView.Holder> onVisibilityChangedListener;

  /**
   * Supplies view_recipe_menu_hint as the layout resource for this model.
   */
  @Override
  public int OO0() {
    return com.selrolix.dalsaren.R.layout.view_recipe_menu_hint;
  }

  @Override
  public void handlePostBind(RecipeMenuHintView.Holder holder, int position) {
    // The bound listener runs before the state check, so a listener that changes this model during
    // the bind is caught by that check.
    if (onBoundListener != null) {
      onBoundListener.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public Holder createNewHolder(ViewParent parent) {
    return new RecipeMenuHintView.Holder();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, RecipeMenuHintView.Holder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The given text is used only as this model's id through super.id; no text is stored on the
   * model.
   */
  public RecipeMenuHintView_ withText(CharSequence val) {
    super.id(val);
    return this;
  }

  @Override
  public RecipeMenuHintView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void OO0000000(EpoxyController controller) {
    super.OO0000000(controller);
    OO000000(controller);
  }

  public RecipeMenuHintView_ withTint(RecipeMenuModel.TintModel val) {
    // Sssssss runs before the tint is stored, and the stored value then takes part in equals,
    // hashCode and toString through getModel.
    Sssssss();
    super.setModel(val);
    return this;
  }

  @Override
  public void Ooooooooo(RecipeMenuHintView.Holder holder) {
    // The base class handles the holder first; the unbound listener, if set, is called after it.
    super.Ooooooooo(holder);
    if (onUnboundListener != null) {
      onUnboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public void onVisibilityStateChanged(int position, Holder object) {
    // The listener, if set, is called before the base class handling, and the same order holds for
    // onVisibilityChanged below.
    if (onVisibilityStateChangedListener != null) {
      onVisibilityStateChangedListener.onVisibilityStateChanged(this, object, position);
    }
    super.onVisibilityStateChanged(position, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, Holder object) {
    if (onVisibilityChangedListener != null) {
      onVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof RecipeMenuHintView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    RecipeMenuHintView_ that = (RecipeMenuHintView_) o;
    // Listeners are compared only by whether they are set, not by identity, so two models that
    // each hold a different non-null bound listener still count as equal.
    if ((onBoundListener == null) != (that.onBoundListener == null)) {
      return false;
    }
    if ((onUnboundListener == null) != (that.onUnboundListener == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) {
      return false;
    }
    if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
      return false;
    }
    // Both tint models null counts as equal; exactly one null counts as unequal; otherwise their
    // own equals decides.
    if (getModel() != null ? !getModel().equals(that.getModel()) : that.getModel() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 or 0, matching equals, which looks only at presence, so equal models
    // keep equal hash codes.
    result = 31 * result + (onBoundListener != null ? 1 : 0);
    result = 31 * result + (onUnboundListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (getModel() != null ? getModel().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RecipeMenuHintView_{"
        + "model=" + getModel()
        + "}"
        + super.toString();
  }
}
