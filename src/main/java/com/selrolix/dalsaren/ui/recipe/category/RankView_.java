/*
 * Describes one rank row in an Epoxy list and checks that it stays unchanged while on screen.
 * Setters store the row's data and click handler. Each setter calls onMutation first, so Epoxy can
 * reject changes made after the model was added. When the model is added to a controller its state
 * is recorded, and the pre-bind and post-bind hooks check that state again. Unbind and visibility
 * callbacks are passed on to optional listeners. equals and hashCode feed Epoxy's diffing: they
 * compare the data model by value but listeners only by whether they are set.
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

public class RankView_ extends RankView
    implements GeneratedModel<RankView.RankViewHolder>, RankViewBuilder {
  /**
   * Optional callbacks, null unless assigned. Only their presence, never their identity, counts in
   * equals and hashCode.
   */
  public OnModelBoundListener<RankView_, RankView.RankViewHolder> boundListener;
  public OnModelUnboundListener<RankView_, RankView.RankViewHolder> unboundListener;
  public OnModelVisibilityStateChangedListener<RankView_, RankView.RankViewHolder> visibilityStateChangedListener;
  public OnModelVisibilityChangedListener<RankView_, RankView.RankViewHolder> visibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the superclass registers the model, so the recorded state is what the later bind
    // checks compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void unbind(RankViewHolder holder) {
    super.unbind(holder);
    // Fires after the superclass has finished unbinding, and only when a listener is set.
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, RankViewHolder object) {
    // The listener hears the new state before the superclass reacts to it.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int heightVisible, int widthVisible, RankViewHolder object) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, heightVisible, widthVisible);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, heightVisible, widthVisible, object);
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.view_rank_item;
  }

  @Override
  public RankView_ setClickListener(View.OnClickListener onClickListener) {
    // onMutation runs before the assignment, so a change attempted after the model was added is
    // caught before it takes effect.
    onMutation();
    this.onClickListener = onClickListener;
    return this;
  }

  @Override
  public RankView_ setModel(RankModel model) {
    onMutation();
    this.model = model;
    return this;
  }

  @Override
  public RankView_ setTitle(CharSequence title) {
    // The title is not stored anywhere. It only becomes the model's id, so two rows given the same
    // title get the same id.
    super.id(title);
    return this;
  }

  @Override
  public RankView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final RankViewHolder object,
      final int position) {
    // Fails if any setter changed the model between addTo and this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(RankViewHolder holder, int position) {
    // The bound listener runs before the post-bind check, so a listener that edits the model makes
    // that check fail.
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public RankViewHolder createNewHolder(ViewParent parent) {
    // The parent is ignored and each call returns a new, empty holder.
    return new RankViewHolder();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof RankView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    RankView_ that = (RankView_) o;
    // Two models with different listener instances still compare equal as long as both are set or
    // both are null, so a fresh lambda on each rebuild does not force a rebind.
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
    // Uses the data model's own equals, and two null models match.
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
    // Example: if the superclass hash is 0, no listeners are set, the model hashes to 5 and a
    // click listener is set, the four listener steps leave 0, the model step gives 5 and the last
    // step gives 31*5+1=156.
    int result = super.hashCode();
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
    // Prints the data model and the click listener, then appends the superclass text.
    return "RankView_{"
        + "model=" + model
        + ", onClickListener=" + onClickListener
        + "}"
        + super.toString();
  }
}
