/*
 * Epoxy model subclass of StoryImageView that adds the chained setters from StoryImageViewBuilder,
 * optional bound, unbound and visibility listeners, and Epoxy's debug state checks. The model,
 * clickListener and onClickClose setters call onMutation before storing their value, while text
 * only sets the id. addTo records the model's state so that handlePreBind and handlePostBind can
 * check it was not changed after being added or during binding. equals and hashCode compare the
 * image model by value but every callback only by whether it is set. The view is inflated from
 * view_story_image and held in a new StoryImageView.ViewHolder.
 */
package com.selrolix.dalsaren.ui.story.album;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.ImageModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@SuppressLint("NonConstantResourceId")
public class StoryImageView_ extends StoryImageView
    implements GeneratedModel<StoryImageView.ViewHolder>, StoryImageViewBuilder {
  /**
   * Public hooks that callers assign directly; each one is called only when non-null.
   */
  public OnModelBoundListener<StoryImageView_, StoryImageView.ViewHolder> onBoundListener;

  public OnModelUnboundListener<StoryImageView_, StoryImageView.ViewHolder> onUnboundListener;

  public OnModelVisibilityStateChangedListener<StoryImageView_, StoryImageView.ViewHolder> onVisibilityStateChangedListener;

  public OnModelVisibilityChangedListener<StoryImageView_, StoryImageView.ViewHolder> onVisibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    // The parent adds the model first, then addWithDebugValidation stores its state so the later
    // validate calls have something to compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, StoryImageView.ViewHolder object,
      final int position) {
    // Runs before binding and reports any change made between addTo and bind at this adapter
    // position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(StoryImageView.ViewHolder object, int position) {
    // The bound listener runs before the check, so a listener that edits the model is reported as
    // a change during bind.
    if (onBoundListener != null) {
      onBoundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(StoryImageView.ViewHolder object) {
    super.unbind(object);
    if (onUnboundListener != null) {
      onUnboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, StoryImageView.ViewHolder object) {
    // The listener hears of the new state before the parent class handles it.
    if (onVisibilityStateChangedListener != null) {
      onVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, StoryImageView.ViewHolder object) {
    if (onVisibilityChangedListener != null) {
      onVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public StoryImageView_ text(CharSequence text2) {
    // The text becomes the model id rather than stored content, and no onMutation call is made, so
    // two models given the same text share an id.
    super.id(text2);
    return this;
  }

  @Override
  public StoryImageView_ onClickClose(Function0<Unit> onClickClose) {
    // Flags the edit so Epoxy can detect a change to a model that is already added to a
    // controller.
    onMutation();
    super.setOnClickClose(onClickClose);
    return this;
  }

  @Override
  public StoryImageView_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    super.setClickListener(clickListener);
    return this;
  }

  @Override
  public StoryImageView_ model(ImageModel model) {
    onMutation();
    super.setModel(model);
    return this;
  }

  @Override
  public StoryImageView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof StoryImageView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    StoryImageView_ that = (StoryImageView_) o;
    // Listeners count only as set or unset, so two models holding different non-null lambdas are
    // equal and a diff will not rebind just for a new lambda.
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
    // The image model is the only field compared by value, using its own equals, where null
    // matches only null.
    if ((getModel() != null ? !getModel().equals(that.getModel()) : that.getModel() != null)) {
      return false;
    }
    if ((getClickListener() == null) != (that.getClickListener() == null)) {
      return false;
    }
    if ((getOnClickClose() == null) != (that.getOnClickClose() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals: each step multiplies by 31 and adds 1 if that listener is set. With
    // super.hashCode() of 1 and only onBoundListener set, this line gives 31*1+1=32, and the next
    // line gives 32*31+0=992.
    result = 31 * result + (onBoundListener != null ? 1 : 0);
    result = 31 * result + (onUnboundListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (getModel() != null ? getModel().hashCode() : 0);
    result = 31 * result + (getClickListener() != null ? 1 : 0);
    result = 31 * result + (getOnClickClose() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "StoryImageView_{" +
        "model=" + getModel() +
        ", onClickClose=" + getOnClickClose() +
        "}" + super.toString();
  }

  @Override
  public int getDefaultLayout() {
    // Layout resource inflated for each new view of this model.
    return com.selrolix.dalsaren.R.layout.view_story_image;
  }

  @Override
  public StoryImageView.ViewHolder createNewHolder(ViewParent parent) {
    // The parent argument is not used; each call returns a new holder.
    return new StoryImageView.ViewHolder();
  }
}
