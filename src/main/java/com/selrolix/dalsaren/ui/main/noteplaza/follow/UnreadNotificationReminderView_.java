/*
 * Wraps UnreadNotificationReminderView as an Epoxy list model, with fluent setters for its
 * UnreadInfo model and click listener, optional bound, unbound and visibility listeners, and debug
 * checks. Setters call onMutation before they write. addTo records the model with a controller,
 * and both bind hooks compare the current hash code with the value recorded then, so hashCode has
 * to cover every field a setter touches. equals and hashCode use the model by value but each
 * listener only by whether it is set. The Chained methods return this concrete type, and the
 * overridden id, layout, show, hide and reset methods route through them.
 */
package com.selrolix.dalsaren.ui.main.noteplaza.follow;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class UnreadNotificationReminderView_ extends UnreadNotificationReminderView implements GeneratedModel<UnreadNotificationReminderView.Holder> {
  /**
   * Optional lifecycle hooks; no method here sets them, clearListeners nulls them, and each is
   * called only when non-null.
   */
  public OnModelBoundListener<UnreadNotificationReminderView_, UnreadNotificationReminderView.Holder> onModelBoundListener_epoxyGeneratedModel;
  public OnModelUnboundListener<UnreadNotificationReminderView_, UnreadNotificationReminderView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<UnreadNotificationReminderView_, UnreadNotificationReminderView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<UnreadNotificationReminderView_, UnreadNotificationReminderView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public UnreadNotificationReminderView.Holder createNewHolder() {
    return new UnreadNotificationReminderView.Holder();
  }

  /**
   * Used as the item layout unless layout() has chosen another; the number is a resource id and is
   * used as it stands.
   */
  @Override
  public int getDefaultLayout() {
    return 2131492968;
  }

  /**
   * onMutation runs before the store so that Epoxy's validation can object to a change made after
   * the model was added to a controller; returns this for chaining.
   */
  public UnreadNotificationReminderView_ setOnClickListener3(
      View.OnClickListener onClick) {
    onMutation();
    this.onClickListener = onClick;
    return this;
  }

  /**
   * Same mutation check; the model counts by value in equals and hashCode, so a different
   * UnreadInfo makes Epoxy treat the item as changed.
   */
  public UnreadNotificationReminderView_ setModel(UnreadInfo model) {
    onMutation();
    this.model = model;
    return this;
  }

  /**
   * Runs before the view is bound and fails if the hash code differs from the one recorded in
   * addTo, which means a setter ran after the model went to the controller.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final UnreadNotificationReminderView.Holder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound listener runs before the second check, so a change made during bind or inside that
   * listener is also caught.
   */
  @Override
  public void handlePostBind(final UnreadNotificationReminderView.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * The parent's unbind runs first and the unbound listener sees the holder afterwards.
   */
  @Override
  public void unbind(UnreadNotificationReminderView.Holder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  /**
   * Each Chained method calls the parent and returns this subclass type, so callers can keep
   * chaining without casts.
   */
  public UnreadNotificationReminderView_ layoutChained(int layout) {
    super.layout(layout);
    return this;
  }

  public UnreadNotificationReminderView_ idNumbersChained(Number... ids) {
    super.id_4(ids);
    return this;
  }

  public UnreadNotificationReminderView_ idStringsChained(CharSequence key, CharSequence... otherKeys) {
    super.id_3(key, otherKeys);
    return this;
  }

  public UnreadNotificationReminderView_ idStringLongChained(CharSequence key, long suffix) {
    super.id(key, suffix);
    return this;
  }

  public UnreadNotificationReminderView_ idStringChained(CharSequence key) {
    super.id_2(key);
    return this;
  }

  public UnreadNotificationReminderView_ idLongPairChained(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  public UnreadNotificationReminderView_ idLongChained(long id) {
    super.id(id);
    return this;
  }

  public UnreadNotificationReminderView_ spanSizeOverrideChained(
      SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  public UnreadNotificationReminderView_ showChained(boolean show) {
    super.show(show);
    return this;
  }

  public UnreadNotificationReminderView_ showDefaultChained() {
    super.show();
    return this;
  }

  public UnreadNotificationReminderView_ hideChained() {
    super.hide();
    return this;
  }

  /**
   * Nulls every field this class adds, the model and click listener included, then resets the
   * parent; reset() comes here, and super.reset() reaches the parent, so the two do not loop.
   */
  public UnreadNotificationReminderView_ clearListeners() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.model = null;
    onClickListener = null;
    super.reset();
    return this;
  }

  /**
   * The listener is told first and then the parent handles the change; onVisibilityChanged keeps
   * the same order.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState,
      UnreadNotificationReminderView.Holder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, UnreadNotificationReminderView.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  /**
   * The parent adds the model first, then addWithDebugValidation records the hash code that the
   * pre-bind and post-bind checks compare against.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Listeners count only by presence, so two models that differ only in which click lambda they
   * hold are equal, and Epoxy's diff will not rebind for a new listener alone.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof UnreadNotificationReminderView_)) return false;
    if (!super.equals(o)) return false;
    UnreadNotificationReminderView_ that = (UnreadNotificationReminderView_) o;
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
    if (model != null ? !model.equals(that.model) : that.model != null) {
      return false;
    }
    if ((onClickListener == null) != (that.onClickListener == null)) {
      return false;
    }
    return true;
  }

  /**
   * Each listener adds 1 when set and 0 when not; e.g. with parent hash h, no lifecycle listeners,
   * a null model and a click listener set, the result is h·31^6 + 1.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (model != null ? model.hashCode() : 0);
    result = 31 * result + (onClickListener != null ? 1 : 0);
    return result;
  }

  /**
   * Prints the model and click listener ahead of the parent's text.
   */
  @Override
  public String toString() {
    return "UnreadNotificationReminderView_{" +
        "model=" + model +
        ", onClick=" + onClickListener +
        "}" + super.toString();
  }

  /**
   * Each override of a parent builder method routes through its Chained twin, which calls super,
   * so both entry points share one path and one result.
   */
  @Override
  public EpoxyModel id(long id) {
    idLongChained(id);
    return this;
  }

  @Override
  public EpoxyModel id(long id1, long id2) {
    idLongPairChained(id1, id2);
    return this;
  }

  @Override
  public EpoxyModel id_2(CharSequence key) {
    idStringChained(key);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence key, long suffix) {
    idStringLongChained(key, suffix);
    return this;
  }

  @Override
  public EpoxyModel id_3(CharSequence key, CharSequence[] otherKeys) {
    idStringsChained(key, otherKeys);
    return this;
  }

  @Override
  public EpoxyModel id_4(Number[] ids) {
    idNumbersChained(ids);
    return this;
  }

  @Override
  public EpoxyModel layout(int layoutRes) {
    layoutChained(layoutRes);
    return this;
  }

  @Override
  public EpoxyModel spanSizeOverride(SpanSizeOverrideCallback spanSizeCallback) {
    spanSizeOverrideChained(spanSizeCallback);
    return this;
  }

  @Override
  public EpoxyModel show(boolean show) {
    showChained(show);
    return this;
  }

  @Override
  public EpoxyModel show() {
    showDefaultChained();
    return this;
  }

  @Override
  public EpoxyModel hide() {
    hideChained();
    return this;
  }

  /**
   * Goes through clearListeners, which clears this class's fields before calling super.reset().
   */
  @Override
  public EpoxyModel reset() {
    clearListeners();
    return this;
  }
}
