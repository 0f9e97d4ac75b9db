/*
 * Wraps FollowTopView as an Epoxy list model. A controller fills it with setModel and setOnClick
 * plus the chained id, layout and visibility setters, then adds it, and Epoxy later binds, unbinds
 * and reports visibility through the overrides here. Each setter calls onMutation before writing,
 * and handlePreBind and handlePostBind check that state has not changed since the model was added.
 * Four optional listener fields run next to the matching base callbacks, and equals and hashCode
 * decide whether a rebuilt model counts as changed.
 */
package com.selrolix.dalsaren.ui.main.noteplaza.follow;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class FollowTopView_ extends FollowTopView implements GeneratedModel<FollowTopView.Holder> {
  /**
   * Null means no callback; when set, it runs from handlePostBind with this model, the holder and
   * the adapter position.
   */
  public OnModelBoundListener<FollowTopView_, Holder> onModelBoundListener_epoxyGeneratedModel;

  public OnModelUnboundListener<FollowTopView_, Holder> onModelUnboundListener_epoxyGeneratedModel;

  public OnModelVisibilityStateChangedListener<FollowTopView_, Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  public OnModelVisibilityChangedListener<FollowTopView_, Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public Holder createNewHolder() {
    return new Holder();
  }

  @Override
  public int getDefaultLayout() {
    // Fixed layout resource used when layout(int) has not set another one.
    return 2131492975;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo so the state recorded for later validation is the state at the moment
    // the model joined the controller.
    addWithDebugValidation(controller);
  }

  @Override
  public void unbind(Holder holder) {
    super.unbind(holder);
    // The listener runs only after the base unbind has finished with the holder.
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  public FollowTopView_ setModel(FollowTopModel model) {
    // onMutation runs before the write so that changing a model already added to a controller is
    // reported rather than silently shown.
    onMutation();
    this.model = model;
    return this;
  }

  public FollowTopView_ setOnClick(Function1<? super String, Unit> onClick) {
    onMutation();
    this.onClick = onClick;
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, Holder viewToBind,
      final int position) {
    // Compares the current state with the state recorded in addTo; the message names this case, a
    // change made after adding but before binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(Holder object, int position) {
    // The listener runs before the second check, so a listener that changes the model is caught
    // with the during-bind message.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public FollowTopView_ hide() {
    super.hide();
    return this;
  }

  @Override
  public FollowTopView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public FollowTopView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public FollowTopView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public FollowTopView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public FollowTopView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public FollowTopView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public FollowTopView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public FollowTopView_ spanSizeOverride(SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public FollowTopView_ show() {
    super.show();
    return this;
  }

  @Override
  public FollowTopView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public FollowTopView_ reset() {
    // Clears every listener and both properties before super.reset restores the base defaults, so
    // a reused instance carries nothing over.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    model = null;
    onClick = null;
    super.reset();
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Holder view) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // Listener first, then the base handler, matching the order in onVisibilityChanged.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Holder view) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public String toString() {
    // Only model is printed; onClick and the listeners are left out.
    return "FollowTopView_{" +
        "model=" + model +
        "}" + super.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof FollowTopView_)) return false;
    if (!super.equals(o)) return false;

    FollowTopView_ that = (FollowTopView_) o;

    // Listeners are compared only by presence, so two models with different non-null listeners
    // still count as equal and swapping one alone does not force a rebind.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // model is the one property compared by value, through its own equals.
    if (model != null ? !model.equals(that.model) : that.model != null) {
      return false;
    }
    // onClick is compared by presence only, like the listeners.
    return (onClick == null) == (that.onClick == null);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals so equal models hash alike: with only the bound listener set and model and
    // onClick null, the result is 31^6 times super.hashCode() plus 31^5, that is 28629151.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (model != null ? model.hashCode() : 0);
    result = 31 * result + (onClick != null ? 1 : 0);
    return result;
  }
}
