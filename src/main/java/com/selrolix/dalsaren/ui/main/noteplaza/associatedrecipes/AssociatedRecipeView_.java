/*
 * Epoxy model for a recipe row that adds fluent setters, optional lifecycle listeners and value
 * equality on top of AssociatedRecipeView. A controller adds it through addTo, which also records
 * its state for debug checks. handlePreBind and handlePostBind then verify that nothing changed
 * since adding or during binding. The setters call onMutation before writing, so Epoxy can reject
 * changes made after the model was added. equals and hashCode drive diffing and count each
 * listener only as present or absent.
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
import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.model.recipe.Recipe;

public class AssociatedRecipeView_ extends AssociatedRecipeView implements GeneratedModel<AssociatedRecipeView.Holder>, AssociatedRecipeViewBuilder {
  /**
   * Optional callbacks, null when unset; equals and hashCode look only at whether each is null,
   * never at which instance it is.
   */
  public OnModelBoundListener<AssociatedRecipeView_, AssociatedRecipeView.Holder> boundListener;

  public OnModelUnboundListener<AssociatedRecipeView_, AssociatedRecipeView.Holder> unboundListener;

  public OnModelVisibilityStateChangedListener<AssociatedRecipeView_, AssociatedRecipeView.Holder> visibilityStateChangedListener;

  public OnModelVisibilityChangedListener<AssociatedRecipeView_, AssociatedRecipeView.Holder> visibilityChangedListener;

  public AssociatedRecipeView_() {
    super();
  }

  @Override
  @LayoutRes
  public int getDefaultLayout() {
    // Used unless layout() sets another resource.
    return R.layout.item_note_comment_expandtext;
  }

  @Override
  public void unbind(AssociatedRecipeView.Holder object) {
    // The superclass unbinds first, so the listener sees the holder after it has been released.
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final AssociatedRecipeView.Holder object,
      final int position) {
    // Throws if the model's state no longer matches what addWithDebugValidation recorded when the
    // model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo so the recorded state is the one the controller actually holds.
    addWithDebugValidation(controller);
  }

  @Override
  @SuppressWarnings({"checkstyle:EqualsHashCode", "EqualsWhichDoesntCheckParameterClass"})
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof AssociatedRecipeView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    AssociatedRecipeView_ that = (AssociatedRecipeView_) o;
    // Listeners are compared by null-ness only: two models both holding some boundListener are
    // equal even if the listeners differ, so swapping a callback alone is not seen as a change.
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
    // Two null recipes match; otherwise Recipe's own equals decides.
    if (recipe != null ? !recipe.equals(that.recipe) : that.recipe != null) {
      return false;
    }
    // Same null-only rule as the lifecycle listeners, so a new click lambda on each build does not
    // mark the row changed.
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Mirrors equals so equal models hash alike; each listener contributes 1 or 0, e.g. any
    // non-null clickListener adds the same amount.
    _result = 31 * _result + (boundListener != null ? 1 : 0);
    _result = 31 * _result + (unboundListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityStateChangedListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityChangedListener != null ? 1 : 0);
    _result = 31 * _result + (recipe != null ? recipe.hashCode() : 0);
    _result = 31 * _result + (clickListener != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    return "AssociatedRecipeView_{"
        + "recipe=" + recipe
        + ", clickListener=" + clickListener
        + "}" + super.toString();
  }

  @Override
  public void handlePostBind(final AssociatedRecipeView.Holder object, final int position) {
    // The listener runs before the check below, so a listener that mutates the model during
    // binding is caught.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }

    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public AssociatedRecipeView.Holder createNewHolder(android.view.ViewParent parent) {
    // Each new view gets its own Holder instance.
    return new AssociatedRecipeView.Holder();
  }

  @Override
  public AssociatedRecipeView_ id(long id) {
    // The id overloads only delegate and return this, so calls can be chained with the setters
    // below.
    super.id(id);
    return this;
  }

  @Override
  public AssociatedRecipeView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public AssociatedRecipeView_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public AssociatedRecipeView_ id(@Nullable CharSequence key1, long id) {
    super.id(key1, id);
    return this;
  }

  @Override
  public AssociatedRecipeView_ id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public AssociatedRecipeView_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public AssociatedRecipeView_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public AssociatedRecipeView_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  public AssociatedRecipeView_ recipe(Recipe recipe) {
    // Called before the write so a change made after the model was added to a controller is
    // rejected rather than silently applied.
    onMutation();
    this.recipe = recipe;
    return this;
  }

  public AssociatedRecipeView_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  @Override
  public AssociatedRecipeView_ show() {
    super.show();
    return this;
  }

  @Override
  public AssociatedRecipeView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public AssociatedRecipeView_ hide() {
    super.hide();
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      AssociatedRecipeView.Holder view) {
    // The user listener is told before the superclass handles the same event.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, AssociatedRecipeView.Holder view) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public AssociatedRecipeView_ reset() {
    // All fields are cleared before super.reset so a reused model keeps no listener or recipe from
    // its previous use.
    this.boundListener = null;
    this.unboundListener = null;
    this.visibilityStateChangedListener = null;
    this.visibilityChangedListener = null;
    recipe = null;
    clickListener = null;
    super.reset();
    return this;
  }

}
