/*
 * Epoxy row model for one story in an album, shown with R.layout.story_album_item and a
 * StoryAlbumItemViewHolder. It keeps the Story in a field but hands its click listener to the
 * parent's setClickListener, reading it back through getClickListener for equals, hashCode and
 * toString. Setters call onMutation first; addTo records the model's state, and the pre- and
 * post-bind checks throw if hashCode has moved since then. Optional bound, unbound and visibility
 * listeners are called around the parent's own handling.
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
import com.selrolix.dalsaren.ui.story.model.Story;

public class StoryAlbumItemView_ extends StoryAlbumItemView implements GeneratedModel<StoryAlbumItemView.StoryAlbumItemViewHolder>, StoryAlbumItemViewBuilder {
  /**
   * Told after each bind; like the other three listeners, equals and hashCode see only whether it
   * is set.
   */
  public OnModelBoundListener<StoryAlbumItemView_, StoryAlbumItemViewHolder> boundListener;

  public OnModelUnboundListener<StoryAlbumItemView_, StoryAlbumItemViewHolder> unboundListener;

  public OnModelVisibilityStateChangedListener<StoryAlbumItemView_, StoryAlbumItemViewHolder> visibilityStateChangedListener;

  public OnModelVisibilityChangedListener<StoryAlbumItemView_, StoryAlbumItemViewHolder> visibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Must follow the parent's add so the recorded state is the one Epoxy later validates against.
    addWithDebugValidation(controller);
  }

  @SuppressWarnings("unused")
  @Override
  public StoryAlbumItemView_ setStory(Story story) {
    // Fails the mutation check if the model is already in a controller; the story also feeds
    // hashCode, so changing it later would trip the bind checks.
    onMutation();
    this.story = story;
    return this;
  }

  @SuppressWarnings("unused")
  @Override
  public StoryAlbumItemView_ setOnClickListener3(View.OnClickListener onClickListener3) {
    onMutation();
    // Stored through the parent's setter rather than in a field here, which is why equals and
    // hashCode read it with getClickListener.
    super.setClickListener(onClickListener3);
    return this;
  }

  @Override
  public StoryAlbumItemView_ setText4(CharSequence text) {
    // The text becomes the model id; equal texts give equal ids, which Epoxy uses to match rows
    // between builds.
    super.id(text);
    return this;
  }

  @Override
  public StoryAlbumItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.story_album_item;
  }

  @Override
  public StoryAlbumItemViewHolder createNewHolder(ViewParent parent) {
     return new StoryAlbumItemViewHolder();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder,
      StoryAlbumItemViewHolder object, int position) {
    // Compares the current hashCode with the one taken in addTo and throws with this message if
    // they differ.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(StoryAlbumItemViewHolder object, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    // Runs after the bound listener, so a change made by that listener or during the bind is
    // reported.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(StoryAlbumItemViewHolder holder) {
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public void onVisibilityStateChanged(int newState, StoryAlbumItemViewHolder object) {
    // The listener learns of the new state before the parent does.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, object, newState);
    }
    super.onVisibilityStateChanged(newState, object);
  }

  @Override
  public void onVisibilityChanged(float height, float width, int visibleHeight, int visibleWidth,
      StoryAlbumItemViewHolder object) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, object, height, width, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(height, width, visibleHeight, visibleWidth, object);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof StoryAlbumItemView_)) return false;
    if (!super.equals(o)) return false;
    StoryAlbumItemView_ that = (StoryAlbumItemView_) o;
    // Listener fields count only as set or unset, so a new lambda on each build does not by itself
    // force a rebind.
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
    // The story decides value equality: two models with equal stories and the same listeners set
    // are equal.
    if (story != null ? !story.equals(that.story) : that.story != null) {
      return false;
    }
    // The click listener comes from the parent's getter; a different non-null listener still
    // compares equal.
    if ((getClickListener() == null) != (that.getClickListener() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Walks the same fields as equals in the same order; besides the parent's hash, the story's
    // hash is the only part that varies beyond the 1-or-0 presence flags.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (story != null ? story.hashCode() : 0);
    result = 31 * result + (getClickListener() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Labels the click listener onClick here, though it is set through setOnClickListener3.
    return "StoryAlbumItemView_{" +
        "story=" + story +
        ", onClick=" + getClickListener() +
        "}" + super.toString();
  }
}
