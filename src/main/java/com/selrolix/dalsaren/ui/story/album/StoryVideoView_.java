/*
 * Epoxy model subclass of StoryVideoView that exposes StoryVideoViewBuilder's chained setters,
 * optional lifecycle and visibility listeners, and Epoxy's debug state checks. The builder calls
 * route into the parent's setters after onMutation: model goes to setModel, clickListener goes to
 * setCloseClickListener and onClickClose goes to setFastForwardAction, while text only sets the
 * id. addTo records the state that handlePreBind and handlePostBind later check. equals and
 * hashCode compare the video model by value and every callback only by whether it is set. The view
 * comes from view_story_video with a new StoryVideoView.Holder.
 */
package com.selrolix.dalsaren.ui.story.album;

import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.VideoModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class StoryVideoView_ extends StoryVideoView
    implements GeneratedModel<StoryVideoView.Holder>, StoryVideoViewBuilder {
  /**
   * Public hooks left null unless a caller assigns them; each one fires only when set.
   */
  public OnModelBoundListener<StoryVideoView_, StoryVideoView.Holder> onBoundListener;

  public OnModelUnboundListener<StoryVideoView_, StoryVideoView.Holder> onUnboundListener;

  public OnModelVisibilityStateChangedListener<StoryVideoView_, StoryVideoView.Holder> onVisibilityStateChangedListener;

  public OnModelVisibilityChangedListener<StoryVideoView_, StoryVideoView.Holder> onVisibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Stores the model's state after the parent adds it, so the validate calls in handlePreBind
    // and handlePostBind can compare against it.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePostBind(StoryVideoView.Holder object, int position) {
    if (onBoundListener != null) {
      // The listener runs before validation, so any change it makes to the model is reported as a
      // change during bind.
      onBoundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(StoryVideoView.Holder object) {
    super.unbind(object);
    // The parent unbind runs first, and only then is the listener told.
    if (onUnboundListener != null) {
      onUnboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, StoryVideoView.Holder object) {
    if (onVisibilityStateChangedListener != null) {
      onVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    // The listener hears of the state before the parent class acts on it.
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, StoryVideoView.Holder object) {
    if (onVisibilityChangedListener != null) {
      onVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public StoryVideoView_ text(CharSequence text2) {
    // Uses the text as the model id; because onMutation is not called, this is not flagged as a
    // change.
    super.id(text2);
    return this;
  }

  @Override
  public StoryVideoView_ onClickClose(Function0<Unit> onClickClose) {
    onMutation();
    // The function is stored through setFastForwardAction, and equals and hashCode read it back
    // through getFastForwardAction.
    super.setFastForwardAction(onClickClose);
    return this;
  }

  @Override
  public StoryVideoView_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    // The listener is stored through setCloseClickListener, which getCloseClickListener reads in
    // equals, hashCode and toString.
    super.setCloseClickListener(clickListener);
    return this;
  }

  @Override
  public StoryVideoView_ model(VideoModel model) {
    onMutation();
    super.setModel(model);
    return this;
  }

  @Override
  public StoryVideoView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, StoryVideoView.Holder object,
      final int position) {
    // Runs before binding and reports changes made between addTo and bind at the given adapter
    // position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof StoryVideoView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    StoryVideoView_ that = (StoryVideoView_) o;
    // Only the presence of each listener matters, so replacing one non-null listener with another
    // leaves the models equal and no rebind follows.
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
    // The video model is compared with its own equals, where null matches only null.
    if ((getModel() != null ? !getModel().equals(that.getModel()) : that.getModel() != null)) {
      return false;
    }
    if ((getCloseClickListener() == null) != (that.getCloseClickListener() == null)) {
      return false;
    }
    if ((getFastForwardAction() == null) != (that.getFastForwardAction() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Same field order as equals: each step multiplies by 31 and adds 1 if that field is set.
    // Starting from 0 with only the fast-forward action set, every step stays 0 until the last,
    // which gives 0*31+1=1.
    result = 31 * result + (onBoundListener != null ? 1 : 0);
    result = 31 * result + (onUnboundListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (getModel() != null ? getModel().hashCode() : 0);
    result = 31 * result + (getCloseClickListener() != null ? 1 : 0);
    result = 31 * result + (getFastForwardAction() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "StoryVideoView_{" +
        "model=" + getModel() +
        ", onClickClose=" + getCloseClickListener() +
        "}" + super.toString();
  }

  @Override
  public int getDefaultLayout() {
    // Layout resource inflated for this model's views.
    return com.selrolix.dalsaren.R.layout.view_story_video;
  }

  @Override
  public StoryVideoView.Holder createNewHolder(ViewParent parent) {
    // The parent argument is ignored; each call returns a new holder.
    return new StoryVideoView.Holder();
  }
}
