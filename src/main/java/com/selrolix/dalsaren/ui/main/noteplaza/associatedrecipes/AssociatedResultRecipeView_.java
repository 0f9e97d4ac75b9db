/*
 * Epoxy list model for one recipe row that holds a Recipe and a click listener, and adds bind,
 * unbind and visibility callbacks on top of AssociatedResultRecipeView. Each setter calls
 * onMutation before writing its field and returns this, so calls can be chained. Around binding,
 * the model checks that its state has not changed since it was added to the controller, and it
 * calls any listener that is set. equals and hashCode decide whether two models differ: the recipe
 * is compared by value, but each listener counts only by whether it is set.
 */
package com.selrolix.dalsaren.ui.main.noteplaza.associatedrecipes;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.selrolix.dalsaren.model.recipe.Recipe;

public class AssociatedResultRecipeView_ extends AssociatedResultRecipeView
    implements GeneratedModel<AssociatedResultRecipeView.Holder>, AssociatedResultRecipeViewBuilder {
  /**
   * Optional hook called after each bind; null means no callback.
   */
  public OnModelBoundListener<AssociatedResultRecipeView_, AssociatedResultRecipeView.Holder> boundListener;

  public OnModelUnboundListener<AssociatedResultRecipeView_, AssociatedResultRecipeView.Holder> unboundListener;

  public OnModelVisibilityStateChangedListener<AssociatedResultRecipeView_, AssociatedResultRecipeView.Holder> visibilityStateChangedListener;

  public OnModelVisibilityChangedListener<AssociatedResultRecipeView_, AssociatedResultRecipeView.Holder> visibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final AssociatedResultRecipeView.Holder object, final int position) {
    // Runs before binding; if the model was altered after it was added, the check reports this
    // message together with the adapter position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final AssociatedResultRecipeView.Holder object, final int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    // The check runs after the bound listener, so a listener that changes the model during binding
    // is caught here as well.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(AssociatedResultRecipeView.Holder holder) {
    // The base unbind runs first, and the listener is told only afterwards.
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, AssociatedResultRecipeView.Holder object) {
    // The listener hears about the visibility change before the base class handles it.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, AssociatedResultRecipeView.Holder object) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  @LayoutRes
  public int getDefaultLayout() {
    // Layout resource used when layout(int) has not set a different one.
    return 2131493085;
  }

  @Override
  public AssociatedResultRecipeView_ setRecipe(Recipe recipe) {
    // onMutation runs before the write so the base class can react to a change made after the
    // model was added to a controller.
    onMutation();
    this.recipe = recipe;
    return this;
  }

  @Override
  public AssociatedResultRecipeView_ setClickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  @Override
  public AssociatedResultRecipeView.Holder createNewHolder() {
    return new AssociatedResultRecipeView.Holder();
  }

  @Override
  public AssociatedResultRecipeView_ reset() {
    // All four listeners and both row fields are cleared before the base reset, so a reused model
    // keeps nothing from its previous row.
    this.boundListener = null;
    this.unboundListener = null;
    this.visibilityStateChangedListener = null;
    this.visibilityChangedListener = null;
    this.recipe = null;
    this.clickListener = null;
    super.reset();
    return this;
  }

  @Override
  public AssociatedResultRecipeView_ hide() {
    super.hide();
    return this;
  }

  @Override
  public AssociatedResultRecipeView_ show() {
    super.show();
    return this;
  }

  @Override
  public AssociatedResultRecipeView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public AssociatedResultRecipeView_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public String toString() {
    return "AssociatedResultRecipeView_{"
        + "recipe=" + recipe
        + ", clickListener=" + clickListener
        + "}"
        + super.toString();
  }

  @Override
  public AssociatedResultRecipeView_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public AssociatedResultRecipeView_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public AssociatedResultRecipeView_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public AssociatedResultRecipeView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public AssociatedResultRecipeView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public AssociatedResultRecipeView_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof AssociatedResultRecipeView_)) return false;
    if (!super.equals(o)) return false;
    AssociatedResultRecipeView_ that = (AssociatedResultRecipeView_) o;
    // Listeners are compared only by whether each is null, so swapping one non-null listener for
    // another keeps two models equal and does not by itself count as a change.
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
      return false;
    }
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    // The recipe is the only field compared by value, through Recipe.equals; two null recipes
    // count as equal.
    if (recipe != null ? !recipe.equals(that.recipe) : that.recipe != null) {
      return false;
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals: each listener adds 1 if set and 0 if not. For example, if super.hashCode()
    // is h, only boundListener is set and recipe is null, the result is (31h + 1) multiplied by 31
    // five more times.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (recipe != null ? recipe.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public AssociatedResultRecipeView_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    // Hands the key and any further keys to the base id method and returns this for chaining.
    super.id(key, otherKeys);
    return this;
  }
}
