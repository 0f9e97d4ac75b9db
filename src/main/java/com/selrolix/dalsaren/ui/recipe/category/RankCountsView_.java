/*
 * Makes RankCountsView an Epoxy model holding a RankModel and a click listener, shown with the
 * view_rank_item2 layout. addTo records the model's state hash, and handlePreBind and
 * handlePostBind compare it against hashCode, so a change after adding or during bind fails
 * validation. equals and hashCode compare the RankModel by value and every listener only by
 * whether it is set. setTitle does not store text; it derives the id.
 */
package com.selrolix.dalsaren.ui.recipe.category;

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

/**
 * Adds optional lifecycle and visibility listeners and change-checked setters to RankCountsView. Every
 * setter returns this.
 */
public class RankCountsView_ extends RankCountsView implements GeneratedModel<RankCountsView.RankViewHolder>, RankCountsViewBuilder {
  /**
   * Null unless assigned, as are the other three. Callbacks are skipped while null.
   */
  public OnModelBoundListener<RankCountsView_, RankViewHolder> boundListener_epoxyGeneratedModel;

  public OnModelUnboundListener<RankCountsView_, RankViewHolder> unboundListener_epoxyGeneratedModel;

  public OnModelVisibilityStateChangedListener<RankCountsView_, RankViewHolder> visibilityStateChangedListener_epoxyGeneratedModel;

  public OnModelVisibilityChangedListener<RankCountsView_, RankViewHolder> visibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the hash used by both validateStateHasNotChangedSinceAdded calls.
    addWithDebugValidation(controller);
  }

  @Override
  public void unbind(RankViewHolder holderArg) {
    // The base unbind finishes before the unbound listener is told.
    super.unbind(holderArg);
    if (unboundListener_epoxyGeneratedModel != null) {
      unboundListener_epoxyGeneratedModel.onModelUnbound(this, holderArg);
    }
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, RankViewHolder holderArg) {
    // Here the listener comes first and the base handler second.
    if (visibilityStateChangedListener_epoxyGeneratedModel != null) {
      visibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holderArg, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holderArg);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, RankViewHolder holderArg) {
    if (visibilityChangedListener_epoxyGeneratedModel != null) {
      visibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holderArg, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holderArg);
  }

  @Override
  public RankCountsView_ setClickListener(View.OnClickListener clickListener) {
    // onMutation() runs before the listener field changes, as in setModel.
    onMutation();
    this.onClickListener = clickListener;
    return this;
  }

  @Override
  public RankCountsView_ setModel(RankModel model2) {
    onMutation();
    // The RankModel feeds equals and hashCode, so changing it after addTo is what the bind checks
    // catch.
    model = model2;
    return this;
  }

  @Override
  public RankCountsView_ setTitle(CharSequence title) {
    // The title only feeds id(CharSequence), so two items with the same title share an Epoxy id.
    super.id(title);
    return this;
  }

  @Override
  public RankCountsView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, RankViewHolder object, final int position) {
    // Throws if hashCode differs from the value captured at addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(RankViewHolder holderArg, int position) {
    // A bound listener that mutates this model causes the following check to fail.
    if (boundListener_epoxyGeneratedModel != null) {
      boundListener_epoxyGeneratedModel.onModelBound(this, holderArg, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public RankViewHolder createNewHolder(ViewParent parent) {
    // Ignores the parent and returns a fresh holder.
    return new RankViewHolder();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof RankCountsView_)) return false;
    if (!super.equals(o)) return false;

    RankCountsView_ that = (RankCountsView_) o;

    // Only null-ness counts for listeners. Swapping one non-null click listener for another leaves
    // the models equal, so that swap alone is not seen as a change.
    if ((boundListener_epoxyGeneratedModel == null) != (that.boundListener_epoxyGeneratedModel == null)) return false;
    if ((unboundListener_epoxyGeneratedModel == null) != (that.unboundListener_epoxyGeneratedModel == null)) return false;
    if ((visibilityStateChangedListener_epoxyGeneratedModel == null) != (that.visibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
    if ((visibilityChangedListener_epoxyGeneratedModel == null) != (that.visibilityChangedListener_epoxyGeneratedModel == null)) return false;
    // Null equals only null; otherwise RankModel.equals decides.
    if (model != null ? !model.equals(that.model) : that.model != null) return false;
    if ((onClickListener == null) != (that.onClickListener == null)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    // Matches equals. With no listeners and a null model, a super hash h becomes h·31^6, wrapping
    // on overflow, and a set click listener adds 1.
    int result = super.hashCode();
    result = 31 * result + (boundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (unboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (model != null ? model.hashCode() : 0);
    result = 31 * result + (onClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Shows the click listener's own toString, then the base model's text.
    return "RankCountsView_{" +
        "model=" + model +
        ", onClickListener=" + onClickListener +
        "}" + super.toString();
  }

  // Layout resource of this model.
  @Override
  public int getDefaultLayout() {
    return R.layout.view_rank_item2;
  }
}
