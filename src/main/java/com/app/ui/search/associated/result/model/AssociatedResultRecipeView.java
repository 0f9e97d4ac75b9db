/*
 * Defines an Epoxy model that shows one Recipe with a click listener in a list of associated
 * search results. Callers configure it through the fluent setters and then add it to an
 * EpoxyController. Epoxy then creates a Companion holder, binds it, and reports unbind and
 * visibility events, each of which is passed on to an optional listener field. equals and hashCode
 * let Epoxy's diffing decide whether a rebind is needed. Each setter calls onMutation so that
 * changes made after the model was added can be caught.
 */
package com.app.ui.search.associated.result.model;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.selrolix.dalsaren.model.recipe.Recipe;

public class AssociatedResultRecipeView
    extends
    ActionItemProvider
    implements
    GeneratedModel<ActionItemProvider.Companion>,
    AssociatedResultRecipeViewBuilder {

  /**
   * Optional callbacks run around bind, unbind and visibility events. Only whether each one is set
   * takes part in equals and hashCode, so replacing one non-null listener with another does not
   * count as a change.
   */
  public OnModelBoundListener<AssociatedResultRecipeView, ActionItemProvider.Companion> onModelBoundListener_epoxyGeneratedModel;
  public OnModelUnboundListener<AssociatedResultRecipeView, ActionItemProvider.Companion> onModelUnboundListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<AssociatedResultRecipeView, ActionItemProvider.Companion> onModelVisibilityChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<AssociatedResultRecipeView, ActionItemProvider.Companion> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

    @Override
    public AssociatedResultRecipeViewBuilder clickListener(View.OnClickListener clickListener) {
        // The builder-interface methods delegate to the setters, so they also pass through
        // onMutation.
        setClickListener(clickListener);
        return this;
    }

    @Override
    public void unbind(ActionItemProvider.Companion holder) {
        super.unbind(holder);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    @Override
    public AssociatedResultRecipeViewBuilder recipe(Recipe recipe) {
        setRecipe(recipe);
        return this;
    }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // addWithDebugValidation records the model's state at add time; handlePreBind and
    // handlePostBind later compare against it to detect changes made after adding.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof AssociatedResultRecipeView)) return false;
    if (!super.equals(o)) return false;
    // Recipe is compared by value, but the click listener and the four callbacks are compared only
    // by whether each is set. For example, two models with the same recipe and different non-null
    // click listeners are equal, so a new listener alone does not make Epoxy rebind.
    AssociatedResultRecipeView that = (AssociatedResultRecipeView) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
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
    // Mirrors equals: each listener adds 1 or 0 and only recipe contributes its own hash, so equal
    // models always get equal hash codes.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (recipe != null ? recipe.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public AssociatedResultRecipeView hide() {
    super.hide();
    return this;
  }

  @Override
  public AssociatedResultRecipeView id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public AssociatedResultRecipeView layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public AssociatedResultRecipeView reset() {
    // Clears every field this class declares, then lets the parent clear its own state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    recipe = null;
    clickListener = null;
    super.reset();
    return this;
  }

  @Override
  public AssociatedResultRecipeView show() {
    super.show();
    return this;
  }

  @Override
  public AssociatedResultRecipeView spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public String toString() {
    // Recipe and clickListener are printed ahead of the parent's string, and the callbacks are
    // left out.
    return "AssociatedResultRecipeView_{"
        + "recipe=" + recipe
        + ", clickListener=" + clickListener
        + "}"
        + super.toString();
  }

  public AssociatedResultRecipeView setClickListener(View.OnClickListener clickListener) {
    // onMutation runs before the assignment, so a change to a model already added to a controller
    // can be detected before it takes effect.
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

    @Override
    public void handlePreBind(final EpoxyViewHolder boundHolder, final ActionItemProvider.Companion object,
            final int position) {
        // Checks, before binding, that no setter changed the model since addTo; the position goes
        // into the error message.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public Companion createNewHolder() {
        return new Companion();
    }

  @Override
  public AssociatedResultRecipeView id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public AssociatedResultRecipeView show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public void handlePostBind(final ActionItemProvider.Companion object, final int position) {
    // The bound listener runs before the check, so any setter it calls on this model is reported
    // as a change during bind.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public AssociatedResultRecipeView id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public AssociatedResultRecipeView id(CharSequence id, long id2) {
    super.id(id, id2);
    return this;
  }

  @Override
  public AssociatedResultRecipeView id(CharSequence key1, CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final ActionItemProvider.Companion object) {
    // In both visibility callbacks the listener is notified before the parent handles the event.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public AssociatedResultRecipeView id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final ActionItemProvider.Companion object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public AssociatedResultRecipeView setRecipe(Recipe recipe) {
    onMutation();
    this.recipe = recipe;
    return this;
  }

  @Override
  public int getDefaultLayout() {
    // Epoxy inflates this layout resource unless layout(int) sets another one.
    return 2131493064;
  }
}
