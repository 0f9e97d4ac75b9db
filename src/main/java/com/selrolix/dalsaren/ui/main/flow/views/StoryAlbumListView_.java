/*
 * Epoxy row model for a whole story album in the home flow, inflating R.layout.lc_view_story_album
 * into a StoryAlbumListViewHolder. It carries a FlowFeed.StoryAlbum, a HomeViewModel and a
 * callback taking a String, all set through chained setters that call onMutation first. addTo
 * records the model's state and both bind hooks throw if hashCode has changed since, so these
 * fields must be set before the model is added. Bound, unbound and visibility listeners are
 * notified around the parent's own handling.
 */
package com.selrolix.dalsaren.ui.main.flow.views;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.ui.main.flow.FlowFeed;
import com.selrolix.dalsaren.ui.main.home.HomeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class StoryAlbumListView_ extends StoryAlbumListView implements GeneratedModel<StoryAlbumListView.StoryAlbumListViewHolder>, StoryAlbumListViewBuilder {
  /**
   * Notified after each bind with the model, holder and position; equals and hashCode note only
   * whether it is set.
   */
  public OnModelBoundListener<StoryAlbumListView_, StoryAlbumListViewHolder> boundListener;

  public OnModelUnboundListener<StoryAlbumListView_, StoryAlbumListViewHolder> unboundListener;

  public OnModelVisibilityStateChangedListener<StoryAlbumListView_, StoryAlbumListViewHolder> visibilityStateChangedListener;

  public OnModelVisibilityChangedListener<StoryAlbumListView_, StoryAlbumListViewHolder> visibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Follows the parent's add so debug validation records this model as it stood when it joined
    // the controller.
    addWithDebugValidation(controller);
  }

  @SuppressWarnings("unused")
  @Override
  public StoryAlbumListView_ setViewModel(HomeViewModel viewModel) {
    // The view model adds only a presence flag to hashCode, so replacing one non-null view model
    // with another touches neither the bind checks nor diffing.
    onMutation();
    this.viewModel = viewModel;
    return this;
  }

  @SuppressWarnings("unused")
  @Override
  public StoryAlbumListView_ setCallback(Function1<? super String, Unit> callback) {
    onMutation();
    // The unchecked cast narrows the wildcard to the field's type; a function that accepts any
    // supertype of String accepts every String passed to it.
    this.onClick = (Function1<String, Unit>) callback;
    return this;
  }

  @SuppressWarnings("unused")
  @Override
  public StoryAlbumListView_ setAlbum(FlowFeed.StoryAlbum album) {
    onMutation();
    // The album is the only field compared by value, so setting a different album is what makes
    // Epoxy rebind this row.
    this.model = album;
    return this;
  }

  @Override
  public StoryAlbumListView_ setText(CharSequence str) {
    // Uses the text only as the model id; rows built with the same text share an id.
    super.id(str);
    return this;
  }

  @Override
  public StoryAlbumListView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.lc_view_story_album;
  }

  @Override
  public StoryAlbumListViewHolder createNewHolder(ViewParent parent) {
     return new StoryAlbumListViewHolder();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder,
      StoryAlbumListViewHolder object, int position) {
    // Throws with this message if a setter changed hashCode after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(StoryAlbumListViewHolder object, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    // Checked again after the bound listener, so changes made during binding are caught too.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(StoryAlbumListViewHolder object) {
    // The parent unbinds first and the unbound listener is told afterwards.
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public void onVisibilityStateChanged(int newState, StoryAlbumListViewHolder object) {
    // Unlike unbind, the listener runs before the parent's visibility handling.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, object, newState);
    }
    super.onVisibilityStateChanged(newState, object);
  }

  @Override
  public void onVisibilityChanged(float height, float width, int visibleHeight, int visibleWidth,
      StoryAlbumListViewHolder object) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, object, height, width, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(height, width, visibleHeight, visibleWidth, object);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof StoryAlbumListView_)) return false;
    if (!super.equals(o)) return false;
    StoryAlbumListView_ that = (StoryAlbumListView_) o;
    // The four listener fields are compared only as set or unset.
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
    // viewModel and onClick count only as null or non-null. Only model is compared by value, so a
    // new model causes a rebind but a new viewModel or onClick alone does not.
    if ((viewModel == null) != (that.viewModel == null)) {
      return false;
    }
    if (model != null ? !model.equals(that.model) : that.model != null) {
      return false;
    }
    if ((onClick == null) != (that.onClick == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Starts from the parent's hash, then folds in each field in the same order that equals checks
    // them.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    // Mirrors equals: viewModel and onClick each add 1 when set and 0 when null. For example,
    // with only onClick set, the last step is 31 * result + 1.
    result = 31 * result + (viewModel != null ? 1 : 0);
    // Only the album contributes its own hash; when the album is null it adds 0.
    result = 31 * result + (model != null ? model.hashCode() : 0);
    result = 31 * result + (onClick != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints the view model and the album, then appends the parent's text.
    return "StoryAlbumListView_{" +
        "viewModel=" + viewModel +
        ", model=" + model +
        "}" + super.toString();
  }
}
