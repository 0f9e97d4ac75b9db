/*
 * Describes an Epoxy list row for one recipe video, inflating the recipe layout into a
 * RecipeView.Holder and holding the recipe with collect and click listeners. Setters call
 * onMutation and return the model, addTo records its hash, and the bind hooks recheck it, so
 * changes after adding or during binding throw. Unlike the other listeners,
 * visibilityChangedListener also has a builder setter. equals and hashCode also look at whether
 * getIfPlayVideo() returns null.
 */
package com.selrolix.dalsaren.ui.main.flow.views;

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
import com.selrolix.dalsaren.ui.main.flow.FlowFeed;

public class RecipeView_ extends RecipeView implements GeneratedModel<RecipeView.Holder>, RecipeViewBuilder {
  public OnModelVisibilityChangedListener<RecipeView_, Holder> visibilityChangedListener;

  public OnModelVisibilityStateChangedListener<RecipeView_, Holder> visibilityStateChangedListener;

  public OnModelUnboundListener<RecipeView_, Holder> unboundListener;

  public OnModelBoundListener<RecipeView_, Holder> boundListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Takes the hash snapshot that handlePreBind and handlePostBind later compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public RecipeView_ setRecipe(FlowFeed.FlowRecipeVideo recipe) {
    // Debug validation can reject this through onMutation once the model has been added; recipe is
    // compared by equals, so a new non-equal recipe makes the row differ.
    onMutation();
    this.recipe = recipe;
    return this;
  }

  /**
   * Plain getter for the recipe field; it does not call onMutation and changes nothing.
   */
  public FlowFeed.FlowRecipeVideo getRecipe3() {
    return recipe;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Holder holder) {
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public RecipeView_ setVisibilityChangedListener(
      OnModelVisibilityChangedListener<RecipeView_, Holder> visibilityChangedListener) {
    // This is the builder's way to set the field; since only its presence counts in equals,
    // swapping one non-null listener for another leaves the model's hash unchanged.
    onMutation();
    this.visibilityChangedListener = visibilityChangedListener;
    return this;
  }

  @Override
  public RecipeView_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public RecipeView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final Holder object,
      final int position) {
    // Compares hashCode with the add-time snapshot and throws if they differ.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(Holder holder, int position) {
    // The bound listener runs first, so a change it makes is caught by the check that follows.
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.view_home_flow_recipe;
  }

  @Override
  public Holder createNewHolder(ViewParent parent) {
    // The parent is unused; a new empty holder is returned each time.
    return new Holder();
  }

  @Override
  public RecipeView_ setCollectListener(View.OnClickListener collectListener) {
    onMutation();
    this.collectListener = collectListener;
    return this;
  }

  @Override
  public RecipeView_ setClickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  @Override
  public void unbind(Holder holder) {
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Holder holder) {
    // The listener set through setVisibilityChangedListener receives the same four sizes before
    // the superclass handles them.
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof RecipeView_)) return false;
    if (!super.equals(o)) return false;
    RecipeView_ that = (RecipeView_) o;
    // Listeners only count by whether they are set.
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
    if (recipe != null ? !recipe.equals(that.recipe) : that.recipe != null) {
      return false;
    }
    if ((collectListener == null) != (that.collectListener == null)) {
      return false;
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    // The last check uses only whether getIfPlayVideo() is null, so two models with different
    // non-null values still compare equal on that point.
    return (getIfPlayVideo() == null) == (that.getIfPlayVideo() == null);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (recipe != null ? recipe.hashCode() : 0);
    result = 31 * result + (collectListener != null ? 1 : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    // Mirrors equals: getIfPlayVideo() adds 1 when non-null and 0 when null, so this step agrees
    // with the last check in equals.
    result = 31 * result + (getIfPlayVideo() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints recipe and both click listeners but not getIfPlayVideo() or the lifecycle listeners.
    return "RecipeView_{"
        + "recipe=" + recipe
        + ", collectListener=" + collectListener
        + ", clickListener=" + clickListener
        + "}" + super.toString();
  }
}
