/*
 * Wraps CollectView as an Epoxy model. Setters store the item and the listeners after calling
 * onMutation, and setText becomes the model id. addTo records state that the bind hooks later
 * check, and optional bound, unbound and visibility listeners fire around the parent's callbacks.
 * It carries two click listeners: onClickMultiCheck passes its listener to the parent's
 * setOnClickListener, while setOnClickMultiCheckListener writes the onClick field. equals and
 * hashCode compare item by value and every listener by presence alone.
 */
package com.selrolix.dalsaren.ui.main.collect.basic;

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

public class CollectView_ extends CollectView implements GeneratedModel<CollectView.Holder>, CollectViewBuilder {
  /**
   * Public and optional. It is assigned directly, so no onMutation check guards it, and only its
   * presence counts in equals.
   */
  public OnModelVisibilityChangedListener<CollectView_, Holder> onVisibilityChangedListener;

  public OnModelVisibilityStateChangedListener<CollectView_, Holder> onVisibilityStateChangedListener;

  public OnModelUnboundListener<CollectView_, Holder> onUnboundListener;

  public OnModelBoundListener<CollectView_, Holder> onBoundListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // With debug validation on, this saves the hashCode that the bind hooks compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Holder object) {
    if (onVisibilityStateChangedListener != null) {
      // Runs before the parent's own handler.
      onVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Holder object) {
    if (onVisibilityChangedListener != null) {
      onVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public CollectView_ onLongClickListener(View.OnLongClickListener onLongClickListener) {
    // onMutation rejects edits once the model is in a controller, so it must come before the
    // write.
    onMutation();
    super.setOnLongClickListener(onLongClickListener);
    return this;
  }

  @Override
  public CollectView_ onClickMultiCheck(View.OnClickListener onClickMultiCheck) {
    onMutation();
    // Goes to the parent's setOnClickListener, and toString reports getOnClickListener under the
    // onClickMultiCheck label.
    super.setOnClickListener(onClickMultiCheck);
    return this;
  }

  @Override
  public CollectView_ setOnClickMultiCheckListener(View.OnClickListener onClick) {
    onMutation();
    // A separate listener from the one onClickMultiCheck sets, and both are tracked in equals and
    // hashCode.
    this.onClick = onClick;
    return this;
  }

  @Override
  public CollectView_ setItem(CollectItem item) {
    onMutation();
    // Compared by value in equals, so a new item marks the row as changed.
    this.item = item;
    return this;
  }

  // Uses the given char sequence as the model id.
  @Override
  public CollectView_ setText(CharSequence text) {
    // Epoxy hashes the text into a long id, and the text is not kept.
    super.id(text);
    return this;
  }

  @Override
  public CollectView_ id(long id) {
    // Overridden only so that chaining keeps the CollectView_ type.
    super.id(id);
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, Holder object, final int position) {
    // Throws if the model's hashCode differs from the one saved in addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final Holder object, int position) {
    if (onBoundListener != null) {
      // The listener runs before the check, so any mutation it makes is caught.
      onBoundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public Holder createNewHolder(ViewParent parent) {
    return new Holder();
  }

  @Override
  public int getDefaultLayout() {
    // Epoxy inflates this layout unless another one is set on the model.
    return R.layout.item_recipe_profile_collect;
  }

  @Override
  public void unbind(Holder holder) {
    // The parent unbinds first, and then the optional listener runs.
    super.unbind(holder);
    if (onUnboundListener != null) {
      onUnboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof CollectView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CollectView_ that = (CollectView_) o;
    // Presence only, so replacing one non-null listener with another keeps the models equal.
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
    if (item != null ? !item.equals(that.item) : that.item != null) {
      return false;
    }
    // onClick and the inherited click listener are checked separately, so a model with only
    // onClick set differs from one with only onClickMultiCheck set.
    if ((onClick == null) != (that.onClick == null)) {
      return false;
    }
    if ((getOnClickListener() == null) != (that.getOnClickListener() == null)) {
      return false;
    }
    if ((getOnLongClickListener() == null) != (that.getOnLongClickListener() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onBoundListener != null ? 1 : 0);
    result = 31 * result + (onUnboundListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (item != null ? item.hashCode() : 0);
    // Adds 1 when onClick is set. For example, a running result of 63 becomes 31*63+1 = 1954.
    result = 31 * result + (onClick != null ? 1 : 0);
    result = 31 * result + (getOnClickListener() != null ? 1 : 0);
    result = 31 * result + (getOnLongClickListener() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The public listener fields are not included in this text.
    return "CollectView_{" +
        "item=" + item +
        ", onClick=" + onClick +
        ", onClickMultiCheck=" + getOnClickListener() +
        ", onLongClickListener=" + getOnLongClickListener() +
        "}" + super.toString();
  }
}
