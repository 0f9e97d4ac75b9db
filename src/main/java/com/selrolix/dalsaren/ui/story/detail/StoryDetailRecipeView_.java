/*
 * Wraps the recipe row in the Epoxy model contract. Setters store the recipe and click listener
 * behind onMutation checks, and the optional bound, unbound and visibility listeners are called
 * around the base class hooks. Adding the model to a controller records its state, and both bind
 * hooks compare against that record, so a change made after adding or during binding is reported
 * with the given message. Equality and hashing, which Epoxy uses to decide whether a row must be
 * rebound, compare the recipe by value but the listeners only by whether they are set.
 */
package com.selrolix.dalsaren.ui.story.detail;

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

public class StoryDetailRecipeView_ extends com.selrolix.dalsaren.ui.story.detail.StoryDetailRecipeView
    implements GeneratedModel<StoryDetailRecipeView.Holder>, StoryDetailRecipeViewBuilder {
  /**
   * Optional callbacks, public and null until set; a hook simply skips a listener that is null.
   */
  public OnModelBoundListener<StoryDetailRecipeView_, StoryDetailRecipeView.Holder> boundListener;

  public OnModelUnboundListener<StoryDetailRecipeView_, StoryDetailRecipeView.Holder> unboundListener;

  public OnModelVisibilityStateChangedListener<StoryDetailRecipeView_, StoryDetailRecipeView.Holder> visibilityStateChangedListener;

  public OnModelVisibilityChangedListener<StoryDetailRecipeView_, StoryDetailRecipeView.Holder> visibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's current hash so handlePreBind and handlePostBind can tell whether it was
    // changed after being added.
    addWithDebugValidation(controller);
  }

  @Override
  public void unbind(StoryDetailRecipeView.Holder object) {
    // The base unbind runs first, so the listener is told only after the base class has done its
    // own unbind work.
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, StoryDetailRecipeView.Holder holder) {
    // Unlike unbind, the listener here runs before the base class callback.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, StoryDetailRecipeView.Holder holder) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public StoryDetailRecipeView_ setClickListener(View.OnClickListener clickListener) {
    // onMutation lets Epoxy reject a change made once the model has been added to a controller.
    onMutation();
    this.onClickListener = clickListener;
    return this;
  }

  @Override
  public StoryDetailRecipeView_ setRecipe(StoryDetail.Recipe recipe) {
    onMutation();
    this.model = recipe;
    return this;
  }

  @Override
  public StoryDetailRecipeView_ setDescription(CharSequence description) {
    // The description is not stored: it goes to id(CharSequence), so it only sets the model's id,
    // and two rows with the same description get the same id.
    super.id(description);
    return this;
  }

  @Override
  public StoryDetailRecipeView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, StoryDetailRecipeView.Holder object,
      int position) {
    // Compares the current hash with the one saved by addTo and fails with this message if a
    // setter changed the model in between.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final StoryDetailRecipeView.Holder object, int position) {
    // The bound listener runs before the check below, so a change it makes to the model is caught
    // as well.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public StoryDetailRecipeView.Holder createNewHolder(ViewParent parent) {
    // The parent is not used; each call returns a new, empty holder.
    return new StoryDetailRecipeView.Holder();
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.story_detail_recipe;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }

    if (!(o instanceof StoryDetailRecipeView_)) {
      return false;
    }
    // super.equals covers the state kept by the base class, such as the id and layout; only the
    // fields below are added here.
    if (!super.equals(o)) {
      return false;
    }

    StoryDetailRecipeView_ that = (StoryDetailRecipeView_) o;
    // Listeners count only as set or unset, so a fresh listener instance on each build, such as a
    // new lambda, does not make otherwise equal models differ.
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
    // The recipe is compared by value; two null recipes count as equal.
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
    int result = super.hashCode();
    // Mirrors equals: each listener adds 1 or 0 and the recipe adds its own hash. With all
    // listeners and the recipe null, the result is super.hashCode() times 31^6, that is times
    // 887503681, wrapping on int overflow.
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
    // Only the recipe and click listener are printed ahead of the base class text; the four
    // callback listeners are left out.
    return "StoryDetailRecipeView_{"
        + "model=" + model
        + ", onClickListener=" + onClickListener
        + "}"
        + super.toString();
  }
}
