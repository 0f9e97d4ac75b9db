/*
 * Epoxy model for a checkable CollectItem row, adding builder setters, optional lifecycle
 * listeners and the change checks the Epoxy controller relies on. Setters call onMutation, letting
 * Epoxy detect a change made after the model was added to a controller, and the pre- and post-bind
 * hooks check that its state stayed the same while binding. equals and hashCode drive the
 * controller's diffing: listeners count only by whether they are set, while the CollectItem is
 * compared by value. reset clears all of this so the instance can be reused.
 */
package com.selrolix.dalsaren.ui.main.album.collectalbum;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.selrolix.dalsaren.ui.main.collect.CollectItem;

public class CheckedCollectView_ extends CheckedCollectView implements GeneratedModel<CheckedCollectView.Holder>,
        CheckedCollectViewBuilder {
  /**
   * Optional lifecycle callbacks; they play no part in binding, and equals and hashCode look only
   * at whether each one is set.
   */
  public OnModelBoundListener<CheckedCollectView_, CheckedCollectView.Holder> boundListener;
  public OnModelUnboundListener<CheckedCollectView_, CheckedCollectView.Holder> unboundListener;
  public OnModelVisibilityStateChangedListener<CheckedCollectView_, CheckedCollectView.Holder> visibilityStateChangedListener;
  public OnModelVisibilityChangedListener<CheckedCollectView_, CheckedCollectView.Holder> visibilityChangedListener;

  public CheckedCollectView_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    // super.addTo registers the model first, then addWithDebugValidation records its current state
    // so the bind hooks can compare against it.
    super.addTo(controller);
      addWithDebugValidation(controller);
  }

  @Override
  public CheckedCollectView.Holder createNewHolder() {
    return new CheckedCollectView.Holder();
  }

  @Override
  public @LayoutRes
  int getDefaultLayout() {
    // Fixed layout resource, used unless layout() sets a different one.
    return 2131493026;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CheckedCollectView.Holder clonedViewHolder, final int position) {
    // Fails when debug validation is on and a setter changed the model, and so its hashCode, after
    // it was added to the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CheckedCollectView.Holder holder, final int position) {
    // The listener runs before the check, so a change made by the listener or by the bind itself
    // is caught too.
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CheckedCollectView.Holder holder) {
    // The external listener hears about the change before the base class reacts to it.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final CheckedCollectView.Holder holder) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public void unbind(CheckedCollectView.Holder holder) {
    // The base unbind runs first, so the listener sees the holder already released.
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public CheckedCollectView_ reset() {
    // Clears every subclass field to null so a reused instance carries nothing from its previous
    // row; super.reset then restores the base model's own defaults.
    boundListener = null;
    unboundListener = null;
    visibilityStateChangedListener = null;
    visibilityChangedListener = null;
    model = null;
    super.setLongClickListener((View.OnLongClickListener) null);
    super.setCheckChangeListener((CompoundButton.OnCheckedChangeListener) null);
    super.setOnRowClick(null);
    super.reset();
    return this;
  }
  @SuppressWarnings("IncompatibleEqualsMethod")
  @Override
  public boolean equals(Object o) {
    // Listeners are compared only by presence, because comparing them by identity would mark a row
    // as changed whenever a new listener object is supplied. Example: two models with equal items
    // and different listener objects are equal, while one with a check listener and one without
    // are not.
    if (this == o) {
      return true;
    }
    if (!(o instanceof CheckedCollectView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CheckedCollectView_ that = (CheckedCollectView_) o;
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
    // model is the only field compared by value, so its equals decides whether the content
    // counts as changed.
    if (model != null ? !model.equals(that.model) : that.model != null) {
      return false;
    }
    if ((getLongClickListener() == null) != (that.getLongClickListener() == null)) {
      return false;
    }
    if ((getCheckChangeListener() == null) != (that.getCheckChangeListener() == null)) {
      return false;
    }
    if ((getOnRowClick() == null) != (that.getOnRowClick() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Because debug validation compares this value, any setter that changes a counted field
    // between adding and binding makes the check fail.
    int result = super.hashCode();
    // Mirrors equals: each listener adds 1 or 0 by presence, and model adds its own hash.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (model != null ? model.hashCode() : 0);
    result = 31 * result + (getLongClickListener() != null ? 1 : 0);
    result = 31 * result + (getCheckChangeListener() != null ? 1 : 0);
    result = 31 * result + (getOnRowClick() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints the model and two of the listeners, then appends the base model's description; the
    // row-click and lifecycle listeners are left out.
    return "CheckedCollectView_{"
        + "model=" + model
        + "" + ", longClickListener=" + getLongClickListener()
        + ", onCheckedChangeListener=" + getCheckChangeListener()
        + "}"
        + super.toString();
  }

  @Override
  public CheckedCollectViewBuilder setItem(CollectItem item) {
      // Goes through the mutating setter so the mutation check still runs, and returns the builder
      // type that the interface requires.
      setItemWithMutation(item);
      return this;
  }

  public CollectItem getItem() {
      return model;
  }

  public CheckedCollectView_ setItemWithMutation(CollectItem item) {
    // The check runs before the assignment, so if it rejects the change, model keeps its old
    // value.
    onMutation();
    this.model = item;
    return this;
  }

  /**
   * 切换
   */
  @Override
  public CheckedCollectViewBuilder setOnCheckedChangeListener2(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
      // Interface entry point; forwards to the mutating setter, which stores the listener through
      // the base model's setCheckChangeListener.
      return setOnCheckedChangeListenerWithMutation(onCheckedChangeListener);
  }

  public CheckedCollectView_ setOnCheckedChangeListenerWithMutation(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
    onMutation();
    super.setCheckChangeListener(onCheckedChangeListener);
    return this;
  }


  /**
   * This and the id, layout, show and hide overrides only narrow the return type to this class, so
   * chained calls keep the generated setters available.
   */
  @Override
  public CheckedCollectView_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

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
  public CheckedCollectView_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CheckedCollectView_ id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public CheckedCollectView_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public CheckedCollectView_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CheckedCollectView_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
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

  @Override
  public CheckedCollectView_ hide() {
    super.hide();
    return this;
  }
}
