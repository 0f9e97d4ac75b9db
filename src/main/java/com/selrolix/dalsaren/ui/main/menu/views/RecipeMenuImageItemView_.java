/*
 * Turns RecipeMenuImageItemView into an Epoxy model. Its setters store the menu item and click
 * listener through the parent class, and it is added to a controller with debug checks. The bind,
 * unbind and visibility hooks pass events to optional listeners held in public fields. Every
 * setter calls onMutation first, and the bind hooks compare the model against the state stored
 * when it was added, so all setting must finish before the model is added. equals and hashCode
 * compare the item by value but each listener only by whether it is set.
 */
package com.selrolix.dalsaren.ui.main.menu.views;

import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.selrolix.dalsaren.ui.main.menu.RecipeMenuModel;

public class RecipeMenuImageItemView_ extends RecipeMenuImageItemView
    implements GeneratedModel<RecipeMenuImageItemView.Holder>, RecipeMenuImageItemViewBuilder {
  /**
   * Optional callbacks that the hooks below call with this model and its holder; equals and
   * hashCode count each one only as set or unset.
   */
  public OnModelBoundListener<RecipeMenuImageItemView_, RecipeMenuImageItemView.Holder> onBoundListener;
  public OnModelUnboundListener<RecipeMenuImageItemView_, RecipeMenuImageItemView.Holder> onUnboundListener;
  public OnModelVisibilityStateChangedListener<RecipeMenuImageItemView_, RecipeMenuImageItemView.Holder> onVisibilityStateChangedListener;
  public OnModelVisibilityChangedListener<RecipeMenuImageItemView_, RecipeMenuImageItemView.Holder> onVisibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the parent has added the model and stores its current state, which handlePreBind
    // and handlePostBind later compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public int getDefaultLayout() {
    return com.selrolix.dalsaren.R.layout.recipe_menu_image_item_view;
  }

  @Override
  public RecipeMenuImageItemView_ withNumbers(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public RecipeMenuImageItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final RecipeMenuImageItemView.Holder object, final int position) {
    // Reports this message if the state now differs from the one stored in addTo, meaning a setter
    // ran after the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final RecipeMenuImageItemView.Holder object, int position) {
    if (onBoundListener != null) {
      onBoundListener.onModelBound(this, object, position);
    }
    // The check runs after the bound listener as well, so a listener that changes the model during
    // binding is also caught.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(RecipeMenuImageItemView.Holder object) {
    // The parent's unbind runs before the unbound listener is told.
    super.unbind(object);
    if (onUnboundListener != null) {
      onUnboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, RecipeMenuImageItemView.Holder object) {
    // The listener hears of the visibility change before the parent class handles it.
    if (onVisibilityStateChangedListener != null) {
      onVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, RecipeMenuImageItemView.Holder object) {
    if (onVisibilityChangedListener != null) {
      onVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public RecipeMenuImageItemView.Holder createNewHolder(ViewParent parent) {
    return new RecipeMenuImageItemView.Holder();
  }

  @Override
  public RecipeMenuImageItemView_ withItem(RecipeMenuModel.ItemModel.Item model) {
    // Called before storing, so the library can flag a change made after this model was added to a
    // controller.
    onMutation();
    super.setModel(model);
    return this;
  }

  @Override
  public RecipeMenuImageItemView_ withClickListener(View.OnClickListener listener) {
    onMutation();
    super.setItemClickListener(listener);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof RecipeMenuImageItemView_)) return false;
    if (!super.equals(o)) return false;
    RecipeMenuImageItemView_ that = (RecipeMenuImageItemView_) o;
    // Listeners count only as present or absent: two models with the same item but different
    // non-null click listeners are equal, so swapping a listener alone does not mark the row as
    // changed.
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
    if (getModel() != null ? !getModel().equals(that.getModel()) : that.getModel() != null) {
      return false;
    }
    if ((getItemClickListener() == null) != (that.getItemClickListener() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 when set and 0 when not, mirroring equals so equal models always hash
    // alike; the item adds its own hash, or 0 when null.
    result = 31 * result + (onBoundListener != null ? 1 : 0);
    result = 31 * result + (onUnboundListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (getModel() != null ? getModel().hashCode() : 0);
    result = 31 * result + (getItemClickListener() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Shows the item and click listener, then appends the parent's text.
    return "RecipeMenuImageItemView_{"
        + "model=" + getModel()
        + ", itemClickListener=" + getItemClickListener()
        + "}"
        + super.toString();
  }
}
