/*
 * Holds one recommended-chart item for an Epoxy list: a RecommendRecipe and a
 * View.OnClickListener, set through chainable setters that call onMutation before the write.
 * Adding it to an EpoxyController records its hash, which is compared again before and after
 * binding, so all setters belong before addTo. Optional listeners are called around the base bind,
 * unbind and visibility callbacks, and equals and hashCode compare recipe by value but the click
 * listener and hooks only by presence.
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
import com.selrolix.dalsaren.ui.main.flow.RecommendRecipe;

public class ChartsView_ extends ChartsView
    implements GeneratedModel<ChartsView.ChartsViewHolder>, ChartsViewBuilder {
  /**
   * These hooks are public fields with no setters here; each is used only when non-null.
   */
  public OnModelBoundListener<ChartsView_, ChartsView.ChartsViewHolder> boundListener;

  public OnModelUnboundListener<ChartsView_, ChartsView.ChartsViewHolder> unboundListener;

  public OnModelVisibilityStateChangedListener<ChartsView_, ChartsView.ChartsViewHolder> visibilityStateChangedListener;

  public OnModelVisibilityChangedListener<ChartsView_, ChartsView.ChartsViewHolder> visibilityChangedListener;

  @Override
  public ChartsView_ recipe(RecommendRecipe recipe) {
    // onMutation must come before the assignment so a write after addTo is caught by Epoxy's debug
    // validation.
    onMutation();
    this.recipe = recipe;
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Stores the hash used as the baseline by handlePreBind and handlePostBind.
    addWithDebugValidation(controller);
  }

  @Override
  public ChartsView_ onClick(View.OnClickListener onClick) {
    onMutation();
    this.onClick = onClick;
    return this;
  }

  @Override
  public ChartsView_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public ChartsView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder epoxyHolder, ChartsView.ChartsViewHolder holder,
      int position) {
    // A setter called after addTo but before this bind changes the hash and is reported here.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ChartsView.ChartsViewHolder holder, int position) {
    if (boundListener != null) {
        // Listener first, check second: anything the listener changes on the model is caught.
        boundListener.onModelBound(this, holder, position);
    }

    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ChartsView.ChartsViewHolder createNewHolder(ViewParent parent) {
    // The parent view is not used to build the holder.
    return new ChartsView.ChartsViewHolder();
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.item_recommend_chart;
  }

  @Override
  public void unbind(ChartsView.ChartsViewHolder holder) {
    super.unbind(holder);
    if (unboundListener != null) {
        // Called only after the base unbind has finished.
        unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ChartsView.ChartsViewHolder holder) {
    if (visibilityStateChangedListener != null) {
        // The listener is told before the base class handles the new state.
        visibilityStateChangedListener.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ChartsView.ChartsViewHolder holder) {
    if (visibilityChangedListener != null) {
        visibilityChangedListener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ChartsView_)) return false;
    if (!super.equals(o)) return false;
    ChartsView_ that = (ChartsView_) o;
    // Listeners are compared by presence only.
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
    // Recipe is the only value-compared field, so swapping one non-null click listener for another
    // does not make the models differ.
    if (recipe != null ? !recipe.equals(that.recipe) : that.recipe != null) {
      return false;
    }
    if ((onClick == null) != (that.onClick == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // With super.hashCode() of 0 and only onClick set, every step stays 0 until the last adds 1,
    // giving 1; with larger values the int arithmetic wraps silently on overflow.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (recipe != null ? recipe.hashCode() : 0);
    result = 31 * result + (onClick != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The click listener is printed through its own toString.
    return "ChartsView_{" +
        "recipe=" + recipe +
        ", onClick=" + onClick +
        "}" + super.toString();
  }
}
