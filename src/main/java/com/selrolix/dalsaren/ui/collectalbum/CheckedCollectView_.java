/*
 * Extends the checkable collect-item view model for Epoxy. Each setter calls onMutation() before
 * changing state and returns this, so calls chain. The controller then adds, binds and compares
 * the model. Binding runs handlePreBind, then the bind, then handlePostBind, and both hooks check
 * the model's hash against the one recorded at addTo, so a change made after adding raises an
 * error. equals and hashCode decide whether Epoxy rebinds: the item is compared by value, and
 * handlers count only as set or unset. reset clears all of this state for reuse.
 */
package com.selrolix.dalsaren.ui.collectalbum;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.selrolix.dalsaren.ui.main.profile.collect.CollectItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Generated file. Do not modify! */
public class CheckedCollectView_ extends CheckedCollectView implements GeneratedModel<CheckedCollectView.Holder>, CheckedCollectViewBuilder {
  /**
   * Optional hooks that receive this model and its holder on bind, unbind and visibility changes.
   * Each is skipped while null and counts in equals and hashCode only as set or unset.
   */
  public OnModelBoundListener<CheckedCollectView_, Holder> onModelBoundListener_epoxyGeneratedModel;
  public OnModelUnboundListener<CheckedCollectView_, Holder> onModelUnboundListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<CheckedCollectView_, Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<CheckedCollectView_, Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public CheckedCollectView_ updateModel(CollectItem model) {
    // onMutation comes first so that, with Epoxy's validation on, a change made after the model
    // was added to a controller is reported at this setter rather than later as a hash mismatch
    // during bind.
    onMutation();
    this.collectItem = model;
    return this;
  }

  /**
   * Returns the item last passed to updateModel, or null after reset.
   */
  public CollectItem getModel() {
    return this.collectItem;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void handlePreBind(final EpoxyViewHolder holder, final CheckedCollectView.Holder object,
      final int position) {
    // Compares the current hash with the one stored by addWithDebugValidation. A setter call
    // between adding and binding makes them differ and raises an error naming this position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void handlePostBind(final CheckedCollectView.Holder object, final int position) {
    // The bound listener runs before the second check, so a listener that changes this model also
    // trips the during-bind error.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }

    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void unbind(CheckedCollectView.Holder holder) {
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  /**
   * The builder-facing names forward to differently named superclass setters. Each one is recorded
   * as a mutation and returns this for chaining.
   */
  @Override
  public CheckedCollectView_ setLongClickListener(View.OnLongClickListener longClickListener) {
    onMutation();
    super.setOnLongClickListener(longClickListener);
    return this;
  }

  @Override
  public CheckedCollectView_ setClickAction(final Function0<Unit> clickCallback) {
    onMutation();
    super.setClickCallback(clickCallback);
    return this;
  }

  @Override
  public CheckedCollectView_ setCheckedChangeListener(
      CompoundButton.OnCheckedChangeListener checkChangeListener) {
    onMutation();
    super.setCheckChangeListener(checkChangeListener);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    // super.addTo registers the model with the controller. addWithDebugValidation then stores the
    // hash that the pre-bind and post-bind checks compare against, so it must run after every
    // setter call.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public Holder createNewHolder() {
    return new CheckedCollectView.Holder();
  }

  @Override
  @LayoutRes
  public int getDefaultLayout() {
    // Default layout resource, used unless layout() has set another.
    return 2131493017;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Holder object) {
    // The external listener is told before the superclass handler, in both visibility callbacks.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  /**
   * Each id overload only narrows the return type so chained calls keep this class; the id itself
   * is held by EpoxyModel.
   */
  @Override
  public CheckedCollectView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CheckedCollectView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CheckedCollectView_ id(@androidx.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CheckedCollectView_ id(@androidx.annotation.Nullable CharSequence key,
      @androidx.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public CheckedCollectView_ id(@androidx.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public CheckedCollectView_ id(@androidx.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CheckedCollectView_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CheckedCollectView_ spanSizeOverride(
      @androidx.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof CheckedCollectView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CheckedCollectView_ that = (CheckedCollectView_) o;
    // Handlers are matched only on whether both are set or both are null, so a new lambda passed
    // on every rebuild does not make two models unequal and force a rebind. Only the item is
    // compared by value, through CollectItem.equals.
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
    if (collectItem != null ? !collectItem.equals(that.collectItem) : that.collectItem != null) {
      return false;
    }
    if ((getLongClickListener() == null) != (that.getLongClickListener() == null)) {
      return false;
    }
    if ((getCheckChangeListener() == null) != (that.getCheckChangeListener() == null)) {
      return false;
    }
    if ((getClickCallback() == null) != (that.getClickCallback() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Mirrors equals: each handler adds 1 or 0, and the item adds its own hash. Example: with a
    // super hash of 7 and all four hooks null, the steps give 7·31⁴ = 6464647 before the item is
    // mixed in.
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (collectItem != null ? collectItem.hashCode() : 0);
    _result = 31 * _result + (getLongClickListener() != null ? 1 : 0);
    _result = 31 * _result + (getCheckChangeListener() != null ? 1 : 0);
    _result = 31 * _result + (getClickCallback() != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Only the item and two of the handlers are printed; the click callback and the four hooks are
    // not.
    return "CheckedCollectView_{" +
        "model=" + collectItem +
        ", longClickListener=" + getLongClickListener() +
        ", onCheckedChangeListener=" + getCheckChangeListener() +
        "}" + super.toString();
  }

  @Override
  public CheckedCollectView_ reset() {
    // Every field set through this class is cleared before super.reset() restores EpoxyModel's own
    // defaults, so a reused instance keeps no item or handler from its previous use.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.collectItem = null;
    super.setClickCallback(null);
    super.setCheckChangeListener((CompoundButton.OnCheckedChangeListener) null);
    super.setOnLongClickListener(null);
    super.reset();
    return this;
  }

  /**
   * hide and both show overloads only narrow the return type; the visibility flag lives in
   * EpoxyModel.
   */
  @Override
  public CheckedCollectView_ hide() {
    super.hide();
    return this;
  }

  @Override
  public CheckedCollectView_ show() {
    super.show();
    return this;
  }

  @Override
  public CheckedCollectView_ show(boolean show) {
    super.show(show);
    return this;
  }
}
