/*
 * Turns RecipeMenuView into an Epoxy model for a recipe menu row. The builder setters route the
 * item model, the recipe click callback and the no-prime click listener to the parent's setModel2,
 * setRecipeClickListener and setNoPrimeItemClick. addTo stores the model's state, and the pre-bind
 * and post-bind hooks check that nothing changed after that, so all setters must run before the
 * model is added. Bind, unbind and visibility events go to optional public listener fields, and
 * equals and hashCode decide whether the controller treats a row as changed.
 */
package com.selrolix.dalsaren.ui.main.menu.views;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.selrolix.dalsaren.model.recipe.Recipe;
import com.selrolix.dalsaren.ui.main.menu.RecipeMenuModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@SuppressLint("NonConstantResourceId")
public class RecipeMenuView_ extends RecipeMenuView
    implements GeneratedModel<RecipeMenuView.Holder>, RecipeMenuViewBuilder {
  /**
   * Optional callbacks for the hooks below; each is compared only by presence in equals and
   * hashCode.
   */
  public OnModelBoundListener<RecipeMenuView_, RecipeMenuView.Holder> onBoundListener;
  public OnModelUnboundListener<RecipeMenuView_, RecipeMenuView.Holder> onUnboundListener;
  public OnModelVisibilityStateChangedListener<RecipeMenuView_, RecipeMenuView.Holder> onVisibilityStateChangedListener;
  public OnModelVisibilityChangedListener<RecipeMenuView_, RecipeMenuView.Holder> onVisibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Stores the state right after adding, which the bind hooks use to detect later changes.
    addWithDebugValidation(controller);
  }

  @Override
  public int getDefaultLayout() {
    // The layout this model uses when no other layout has been set on it.
    return com.selrolix.dalsaren.R.layout.recipe_menu_view;
  }

  @Override
  public RecipeMenuView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public RecipeMenuView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final RecipeMenuView.Holder object,
      final int position) {
    // Reports this message when a setter ran between addTo and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final RecipeMenuView.Holder object, int position) {
    if (onBoundListener != null) {
      onBoundListener.onModelBound(this, object, position);
    }
    // Runs after the bound listener so that a change made by the listener is caught as well.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(RecipeMenuView.Holder object) {
    // The parent unbinds first; only then is the unbound listener told.
    super.unbind(object);
    if (onUnboundListener != null) {
      onUnboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, RecipeMenuView.Holder object) {
    // The listener is told before the parent class handles the new visibility state.
    if (onVisibilityStateChangedListener != null) {
      onVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, RecipeMenuView.Holder object) {
    if (onVisibilityChangedListener != null) {
      onVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public RecipeMenuView.Holder createNewHolder(ViewParent parent) {
    return new RecipeMenuView.Holder();
  }

  @Override
  public RecipeMenuView_ setNoPrimeItemClickListener(
      View.OnClickListener noPrimeItemClickListener) {
    // Each setter calls onMutation before storing, so the library can flag a change made after the
    // model was added.
    onMutation();
    super.setNoPrimeItemClick(noPrimeItemClickListener);
    return this;
  }

  @Override
  public RecipeMenuView_ setModel(RecipeMenuModel.ItemModel model) {
    onMutation();
    super.setModel2(model);
    return this;
  }

  @Override
  public RecipeMenuView_ setItemClickListener(
      Function1<? super Recipe, Unit> itemClickListener) {
    onMutation();
    super.setRecipeClickListener(itemClickListener);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof RecipeMenuView_)) return false;
    if (!super.equals(o)) return false;
    RecipeMenuView_ that = (RecipeMenuView_) o;
    // Listeners are compared only as set or unset, so a new but non-null callback on an otherwise
    // equal row does not count as a change.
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
    // The item model is the only field compared by value; two null models are equal.
    if (getModel() != null ? !getModel().equals(that.getModel()) : that.getModel() != null) {
      return false;
    }
    // The recipe callback and the no-prime listener follow the same presence-only rule as the
    // lifecycle listeners.
    if ((getRecipeClickListener() == null) != (that.getRecipeClickListener() == null)) {
      return false;
    }
    if ((getNoPrimeItemClick() == null) != (that.getNoPrimeItemClick() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onBoundListener != null ? 1 : 0);
    result = 31 * result + (onUnboundListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    // The item model's hash, or 0 when it is null, joins the 1-or-0 presence flags in the same
    // order that equals checks them, so equal models hash alike.
    result = 31 * result + (getModel() != null ? getModel().hashCode() : 0);
    result = 31 * result + (getRecipeClickListener() != null ? 1 : 0);
    result = 31 * result + (getNoPrimeItemClick() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the item model and the no-prime listener, then appends the parent's text.
    return "RecipeMenuView_{"
        + "model=" + getModel()
        + ", noPrimeItemClick=" + getNoPrimeItemClick()
        + "}"
        + super.toString();
  }
}
