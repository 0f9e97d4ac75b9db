/*
 * Wraps the story's top section in the Epoxy model contract, in the same way as the recipe row but
 * without a click listener. setTop stores the section model behind an onMutation check, and
 * setTitle only sets the model's id. Adding to a controller records the model's hash, which
 * handlePreBind and handlePostBind check again, so a change made after adding or during binding is
 * reported. Equality and hashing compare the section model by value and the four optional
 * listeners only by whether they are set, so Epoxy rebinds the row when the data changes rather
 * than when a listener instance does.
 */
package com.selrolix.dalsaren.ui.story.detail;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.selrolix.dalsaren.R;

public class StoryDetailTopView_ extends StoryDetailTopView
    implements GeneratedModel<StoryDetailTopView.Holder>, StoryDetailTopViewBuilder {
  /**
   * Optional callbacks, public and null until set; a null listener is skipped by its hook.
   */
  public OnModelBoundListener<StoryDetailTopView_, StoryDetailTopView.Holder> boundListener;

  public OnModelUnboundListener<StoryDetailTopView_, StoryDetailTopView.Holder> unboundListener;

  public OnModelVisibilityStateChangedListener<StoryDetailTopView_, StoryDetailTopView.Holder> visibilityStateChangedListener;

  public OnModelVisibilityChangedListener<StoryDetailTopView_, StoryDetailTopView.Holder> visibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Saves the model's hash for the later bind checks.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePostBind(final StoryDetailTopView.Holder object, int position) {
    // The bound listener runs before the check, so a change it makes to the model is reported too.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public StoryDetailTopView.Holder createNewHolder(ViewParent parent) {
    // The parent is ignored; a new, empty holder is returned each time.
    return new StoryDetailTopView.Holder();
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.story_detail_top;
  }

  @Override
  public void unbind(StoryDetailTopView.Holder object) {
    // The base unbind runs first and the listener is told afterwards.
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, StoryDetailTopView.Holder holder) {
    // Here the listener runs before the base class callback, the reverse of the unbind order.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, StoryDetailTopView.Holder holder) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public StoryDetailTopView_ setTop(StoryDetail.Top top) {
    // onMutation lets Epoxy reject a change once the model has been added to a controller.
    onMutation();
    this.model = top;
    return this;
  }

  @Override
  public StoryDetailTopView_ setTitle(CharSequence title) {
    // The title is not stored; it only becomes the model's id through id(CharSequence), so two
    // sections with the same title share an id.
    super.id(title);
    return this;
  }

  @Override
  public StoryDetailTopView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, StoryDetailTopView.Holder object,
      int position) {
    // Fails with this message if the hash no longer matches the one saved by addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }

    if (!(o instanceof StoryDetailTopView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }

    StoryDetailTopView_ that = (StoryDetailTopView_) o;
    // Listeners are compared only by null-ness, so a new listener instance on each build does not
    // make the models differ.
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
    // The section model is the only field compared by value; two nulls count as equal.
    if (model != null ? !model.equals(that.model) : that.model != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 or 0 and the model adds its own hash. With all of them null, the result
    // is super.hashCode() times 31^5, that is times 28629151, wrapping on int overflow.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (model != null ? model.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the section model is printed before the base class text; the listeners are left out.
    return "StoryDetailTopView_{"
        + "model=" + model
        + "}"
        + super.toString();
  }
}
