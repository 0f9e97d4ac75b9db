/*
 * Wraps the follow title model in an Epoxy model whose every setter returns the subclass type, and
 * adds optional bound, unbound and visibility listeners. Overridden EpoxyModel setters call typed
 * twins, which call the superclass and return this, so chained calls keep the subclass type. After
 * binding, handlePostBind notifies boundListener and then checks that the model has not changed
 * since it was added. For equality and hashing, only whether each listener is present matters.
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

public class FollowTitleView_ extends FollowTitleView
    implements GeneratedModel<FollowTitleView.Holder>  {
  /**
   * Called from handlePostBind before the mutation check.
   */
  public OnModelBoundListener<FollowTitleView_, FollowTitleView.Holder> boundListener;

  /**
   * Called from unbind once the base unbind is done.
   */
  public OnModelUnboundListener<FollowTitleView_, FollowTitleView.Holder> unboundListener;

  public OnModelVisibilityStateChangedListener<FollowTitleView_, FollowTitleView.Holder> visibilityStateChangedListener;

  public OnModelVisibilityChangedListener<FollowTitleView_, FollowTitleView.Holder> visibilityChangedListener;

  public FollowTitleView_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Stores the state as it is at add time. Both validate calls compare against this snapshot.
    addWithDebugValidation(controller);
  }

  public FollowTitleView_ hideSelf() {
    super.hide();
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, FollowTitleView.Holder object, int position) {
    // Fails if a setter was used between add and bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(FollowTitleView.Holder holder, int position) {
    if (boundListener != null) {
      // Because the listener runs ahead of the check, any change it makes to this model makes the
      // check fail.
      boundListener.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public FollowTitleView.Holder createNewHolder(android.view.ViewParent parent) {
    // The parent goes unused. The view lookup happens when the holder is bound to the inflated
    // view.
    return new FollowTitleView.Holder();
  }

  @Override
  public int getDefaultLayout() {
    // layout resource id
    return R.layout.follow_title;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, FollowTitleView.Holder object) {
    if (visibilityStateChangedListener != null) {
      // The listener is notified before the superclass reacts to the state change.
      visibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, FollowTitleView.Holder object) {
    if (visibilityChangedListener != null) {
      // The raw percentages and pixel sizes are passed on to the listener unchanged, before the
      // superclass sees them.
      visibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public FollowTitleView_ setLayout(int layoutRes) {
    // Calls super.layout rather than this.layout, because the layout override below delegates back
    // here and would otherwise recurse.
    super.layout(layoutRes);
    return this;
  }

  public FollowTitleView_ idWithNumbers(Number... ids) {
    super.id(ids);
    return this;
  }

  public FollowTitleView_ idWithStrings(CharSequence key, CharSequence... extraKeys) {
    super.id(key, extraKeys);
    return this;
  }

  public FollowTitleView_ idWithStringAndLong(CharSequence stringKey, long longKey) {
    super.id(stringKey, longKey);
    return this;
  }

  public FollowTitleView_ idWithString(CharSequence key) {
    super.id(key);
    return this;
  }

  public FollowTitleView_ idWithLongPair(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  public FollowTitleView_ idWithLong(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void unbind(FollowTitleView.Holder holder) {
    // Unlike binding, the listener is notified after the superclass has finished.
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  public FollowTitleView_ spanSizeOverrideChained(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  public FollowTitleView_ showWhen(boolean show) {
    super.show(show);
    return this;
  }

  public FollowTitleView_ showSelf() {
    super.show();
    return this;
  }

  public FollowTitleView_ resetListeners() {
    // The listeners are nulled before the base reset, so a reset model compares equal to a new
    // one.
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
    if (!(o instanceof FollowTitleView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    FollowTitleView_ that = (FollowTitleView_) o;
    // Compares presence only. Swapping one non-null listener for another leaves the models equal.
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
    // Each listener adds 1 or 0. For example, a super hash of 2 with no listeners set gives 2*31^4
    // = 1847042.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    return result;
  }

  @Override
  public EpoxyModel hide() {
    // Delegates through hideSelf to super.hide, which avoids calling this override again.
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
    // The braces are empty because this class adds no fields worth printing beyond the superclass
    // text.
    return "FollowTitleView_{"
        + "}"
        + super.toString();
  }
}
