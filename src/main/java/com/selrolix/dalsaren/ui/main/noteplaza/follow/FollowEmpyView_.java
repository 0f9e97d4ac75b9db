/*
 * Wraps the empty-state follow model in an Epoxy model whose every setter returns the subclass
 * type, and adds optional bound, unbound and visibility listeners. Each overridden EpoxyModel
 * setter calls a typed twin, which calls the superclass version and returns this. Binding ends in
 * handlePostBind, which fires boundListener and then checks that the model is unchanged. equals
 * and hashCode count only whether each listener is set, so replacing one set listener with another
 * does not count as a model change.
 */
package com.selrolix.dalsaren.ui.main.noteplaza.follow;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.selrolix.dalsaren.R;

public class FollowEmpyView_ extends FollowEmpyView
    implements GeneratedModel<FollowEmpyView.Holder>  {
  /**
   * Fired from handlePostBind, before the post-bind state check.
   */
  public OnModelBoundListener<FollowEmpyView_, FollowEmpyView.Holder> boundListener;

  /**
   * Fired from unbind only after the base unbind has run.
   */
  public OnModelUnboundListener<FollowEmpyView_, FollowEmpyView.Holder> unboundListener;

  public OnModelVisibilityStateChangedListener<FollowEmpyView_, FollowEmpyView.Holder> visibilityStateChangedListener;

  public OnModelVisibilityChangedListener<FollowEmpyView_, FollowEmpyView.Holder> visibilityChangedListener;

  public FollowEmpyView_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state after the base add, so the later
    // validateStateHasNotChangedSinceAdded calls can detect setters used after adding.
    addWithDebugValidation(controller);
  }

  public FollowEmpyView_ hideSelf() {
    super.hide();
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, FollowEmpyView.Holder object, int position) {
    // Catches changes made between adding and binding. The position is passed so the error can
    // name the item.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(FollowEmpyView.Holder holder, int position) {
    if (boundListener != null) {
      // The listener runs before the check on the next line, so a listener that changes this model
      // makes that check fail.
      boundListener.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public FollowEmpyView.Holder createNewHolder(android.view.ViewParent parent) {
    // The holder is created without using the parent. Its views are looked up later, when Epoxy
    // binds it to the inflated layout.
    return new FollowEmpyView.Holder();
  }

  @Override
  public int getDefaultLayout() {
    // layout resource id
    return R.layout.follow_empty;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, FollowEmpyView.Holder object) {
    if (visibilityStateChangedListener != null) {
      // The external listener sees the new state before the superclass handles it.
      visibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, FollowEmpyView.Holder object) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public FollowEmpyView_ setLayout(int layoutRes) {
    // The typed setters call the super method directly, not this.layout. The override of layout
    // further down calls setLayout, so calling this.layout here would recurse with no end.
    super.layout(layoutRes);
    return this;
  }

  public FollowEmpyView_ idWithNumbers(Number... ids) {
    super.id(ids);
    return this;
  }

  public FollowEmpyView_ idWithStrings(CharSequence key, CharSequence... extraKeys) {
    super.id(key, extraKeys);
    return this;
  }

  public FollowEmpyView_ idWithStringAndLong(CharSequence stringKey, long longKey) {
    super.id(stringKey, longKey);
    return this;
  }

  public FollowEmpyView_ idWithString(CharSequence key) {
    super.id(key);
    return this;
  }

  public FollowEmpyView_ idWithLongPair(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  public FollowEmpyView_ idWithLong(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void unbind(FollowEmpyView.Holder holder) {
    // The base unbind runs first, so the listener sees the holder already released.
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  public FollowEmpyView_ spanSizeOverrideChained(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  public FollowEmpyView_ showWhen(boolean show) {
    super.show(show);
    return this;
  }

  public FollowEmpyView_ showSelf() {
    super.show();
    return this;
  }

  public FollowEmpyView_ resetListeners() {
    // All four listeners are cleared before the base reset, so after a reset this model equals a
    // fresh instance.
    this.boundListener = null;
    this.unboundListener = null;
    this.visibilityStateChangedListener = null;
    this.visibilityChangedListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof FollowEmpyView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    FollowEmpyView_ that = (FollowEmpyView_) o;
    // Only null versus non-null is compared. Two models with different, non-null listeners are
    // still equal.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds one bit of presence. For example, if the super hash is 0 and only
    // boundListener is set, the result is 1*31*31*31 = 29791.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    return result;
  }

  @Override
  public EpoxyModel hide() {
    // Routes through hideSelf, which calls super.hide, so this override never calls itself.
    hideSelf();
    return this;
  }

  @Override
  public EpoxyModel id(long id) {
    idWithLong(id);
    return this;
  }

  @Override
  public EpoxyModel layout(int layoutRes) {
    setLayout(layoutRes);
    return this;
  }

  @Override
  public EpoxyModel reset() {
    resetListeners();
    return this;
  }

  @Override
  public EpoxyModel show() {
    showSelf();
    return this;
  }

  @Override
  public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    spanSizeOverrideChained(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public EpoxyModel id(long id1, long id2) {
    idWithLongPair(id1, id2);
    return this;
  }

  @Override
  public EpoxyModel show(boolean show) {
    showWhen(show);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence key) {
    idWithString(key);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence stringKey, long longKey) {
    idWithStringAndLong(stringKey, longKey);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence key, CharSequence[] extraKeys) {
    idWithStrings(key, extraKeys);
    return this;
  }

  @Override
  public EpoxyModel id(Number[] ids) {
    idWithNumbers(ids);
    return this;
  }

  @Override
  public String toString() {
    // There are no fields of its own between the braces. All state comes from super.toString.
    return "FollowEmpyView_{"
        + "}"
        + super.toString();
  }
}
