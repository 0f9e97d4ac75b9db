/*
 * Epoxy model for the story detail top section that adds optional callbacks, fluent setters and
 * state checks to StoryDetailTopView. The controller calls addTo, which registers the model and
 * then records its state; binding runs handlePreBind and handlePostBind, and each compares the
 * current state with that record. Every setter that changes data goes through onMutation first, so
 * a change after the model is added is reported. equals and hashCode drive diffing: they compare
 * the model value, but only whether each listener is set.
 */
package com.selrolix.dalsaren.ui.main.story.detail;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class StoryDetailTopView_ extends StoryDetailTopView implements GeneratedModel<StoryDetailTopView.Holder>, StoryDetailTopViewBuilder {
  /**
   * Called after each bind with this model, the holder and the adapter position; when null,
   * binding runs without a callback.
   */
  public OnModelBoundListener<StoryDetailTopView_, StoryDetailTopView.Holder> boundListener;

  /**
   * Called after the superclass has unbound the holder, so the holder is already released when it
   * runs.
   */
  public OnModelUnboundListener<StoryDetailTopView_, StoryDetailTopView.Holder> unboundListener;

  /**
   * Runs before the superclass handles a visibility state change.
   */
  public OnModelVisibilityStateChangedListener<StoryDetailTopView_, StoryDetailTopView.Holder> visibilityStateChangedListener;

  public OnModelVisibilityChangedListener<StoryDetailTopView_, StoryDetailTopView.Holder> visibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // This runs after super.addTo, so the state it records is the state at the moment the model
    // joins the controller.
    addWithDebugValidation(controller);
  }

  @Override
  public StoryDetailTopViewBuilder setTop(com.selrolix.dalsaren.ui.main.story.detail.StoryDetail.Top top) {
    // Delegates to setModel so the mutation check also covers the builder path.
    setModel(top);
    return this;
  }

  public StoryDetailTopView_ setId(long id) {
    // Calls super.id directly, because calling id(long) here would loop back through the override
    // below.
    super.id(id);
    return this;
  }

  @Override
  public EpoxyModel id(long id) {
    setId(id);
    return this;
  }

  public StoryDetailTopView_ setHidden() {
    // Calls super.hide directly, for the same reason as setId.
    super.hide();
    return this;
  }

  @Override
  public EpoxyModel hide() {
    setHidden();
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final StoryDetailTopView.Holder object,
      final int position) {
    // Fails the bind if the model was changed after it was added to the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final StoryDetailTopView.Holder object, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    // Runs after boundListener, so a change the listener makes during bind is also caught.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public StoryDetailTopView.Holder createNewHolder() {
    return new StoryDetailTopView.Holder();
  }

  @Override
  public int getDefaultLayout() {
    // The layout resource used when no layout has been set through layout(int).
    return 2131493251;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, StoryDetailTopView.Holder object) {
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, StoryDetailTopView.Holder object) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public StoryDetailTopView_ setModel(
      com.selrolix.dalsaren.ui.main.story.detail.StoryDetail.Top model) {
    // Must run before the assignment, so a change made after the model was added is detected.
    onMutation();
    this.model = model;
    return this;
  }

  @Override
  public StoryDetailTopView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public StoryDetailTopView_ id(Number... otherIds) {
    super.id(otherIds);
    return this;
  }

  @Override
  public StoryDetailTopView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public StoryDetailTopView_ id(CharSequence key, long secondaryId) {
    super.id(key, secondaryId);
    return this;
  }

  @Override
  public StoryDetailTopView_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public StoryDetailTopView_ id(long id, long secondaryId) {
    super.id(id, secondaryId);
    return this;
  }

  @Override
  public void unbind(StoryDetailTopView.Holder object) {
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public StoryDetailTopView_ spanSizeOverride(
      com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public StoryDetailTopView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public StoryDetailTopView_ show() {
    super.show();
    return this;
  }

  @Override
  public StoryDetailTopView_ reset() {
    // Clears every callback and the model before the superclass reset, so a reused instance keeps
    // no listeners from earlier use.
    this.boundListener = null;
    this.unboundListener = null;
    this.visibilityChangedListener = null;
    this.visibilityStateChangedListener = null;
    this.model = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof StoryDetailTopView_)) return false;
    if (!super.equals(o)) return false;
    StoryDetailTopView_ that = (StoryDetailTopView_) o;
    // Listeners are compared only by presence: two models with different non-null bound listeners
    // are equal, so swapping a callback alone does not count as a change.
    if ((boundListener == null) != (that.boundListener == null)) return false;
    if ((unboundListener == null) != (that.unboundListener == null)) return false;
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
    if (model != null ? !model.equals(that.model) : that.model != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Adds 1 or 0 for each listener, matching equals, so models that are equal also have equal
    // hashes.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (model != null ? model.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "StoryDetailTopView_{"
        + "model=" + model
        + "}"
        + super.toString();
  }
}
