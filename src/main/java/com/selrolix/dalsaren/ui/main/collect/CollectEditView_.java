/*
 * Epoxy list model for an editable collected-item row, built on CollectEditView, with fluent
 * setters, bind and visibility hooks, and value equality. Each field setter calls onMutation()
 * before writing, so a change made after the model is added to a controller is caught. addTo()
 * records the model's state, and handlePreBind and handlePostBind check that this state still
 * holds. equals and hashCode compare the item by value but compare each listener only by whether
 * it is set, and Epoxy's diffing uses them to decide on a rebind. The CollectEditViewBuilder
 * methods forward to the matching field setters.
 */
package com.selrolix.dalsaren.ui.main.collect;

import android.view.View;
import android.widget.CompoundButton;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class CollectEditView_ extends CollectEditView
    implements GeneratedModel<CollectEditView.Holder>, CollectEditViewBuilder {
  /**
   * Optional hook called after each bind with the filled holder and its position; null means no
   * hook.
   */
  public OnModelBoundListener<CollectEditView_, CollectEditView.Holder> boundListener;
  public OnModelUnboundListener<CollectEditView_, CollectEditView.Holder> unboundListener;
  public OnModelVisibilityStateChangedListener<CollectEditView_, CollectEditView.Holder> visibilityStateChangedListener;
  public OnModelVisibilityChangedListener<CollectEditView_, CollectEditView.Holder> visibilityChangedListener;

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CollectEditView.Holder dataBindingHolder,
      final int position) {
    // Epoxy's debug validation throws if the model's state no longer matches what addTo()
    // recorded, meaning it was changed after being added but before this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

  }

  @Override
  public void handlePostBind(final CollectEditView.Holder object, int position) {
    // The bound listener runs before the second check, so a listener that mutates the model is
    // caught as well.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public CollectEditView.Holder createNewHolder() {
    return new CollectEditView.Holder();
  }

  @Override
  public int getDefaultLayout() {
    // Fixed layout resource id, used unless another layout is given through setLayoutRes.
    return 2131493089;
  }

  @Override
  public void unbind(CollectEditView.Holder holder) {
    // The base class does its own unbind work first, and only then is the unbound listener told.
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);

    }
  }

  @Override
  public void onVisibilityChanged(float percentVisibleBefore, float percentVisibleAfter,
      int visibleHeightBefore, int visibleHeightAfter, CollectEditView.Holder holder) {
    // The listener gets the before and after values first, and the base class then receives the
    // same values.
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, holder, percentVisibleBefore, percentVisibleAfter, visibleHeightBefore, visibleHeightAfter);

    }
    super.onVisibilityChanged(percentVisibleBefore, percentVisibleAfter, visibleHeightBefore, visibleHeightAfter, holder);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, CollectEditView.Holder holder) {
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, holder, visibilityState);

    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  public CollectEditView_ setLongClickListenerField(View.OnLongClickListener longClickListener) {
    // The mutation check runs before the write, so a rejected change leaves the previous listener
    // in place.
    onMutation();
    super.setLongClickListener( longClickListener);
    return this;
  }

  public CollectEditView_ setClickListenerField(View.OnClickListener clickListener) {
    onMutation();
    super.setClickListener( clickListener);
    return this;
  }

  /**
   * item is the only field that equals compares by value, so setting an equal item keeps the
   * models equal and avoids a rebind.
   */
  public CollectEditView_ setItemField(CollectItem item) {
    onMutation();
    this.item = item;
    return this;
  }

  public CollectEditView_ setCheckedChangeListenerField(
      CompoundButton.OnCheckedChangeListener checkedChangeListener) {
    // The checked-change listener is written straight to the field and does not go through a super
    // setter.
    onMutation();
    this.checkedChangeListener = checkedChangeListener;
    return this;
  }

  /**
   * Like the other id overloads below, this passes its arguments to EpoxyModel's id methods, which
   * turn them into the model's long id.
   */
  public CollectEditView_ setSequenceId(CharSequence sequenceid) {
    super.id(sequenceid);
    return this;
  }

  public CollectEditView_ setIdPair(long id, long id2) {
    super.id(id, id2);
    return this;
  }

  public CollectEditView_ setId(long id) {
    super.id(id);
    return this;
  }

  public CollectEditView_ hideModel() {
    super.hide();
    return this;
  }

  public CollectEditView_ setLayoutRes(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  public CollectEditView_ setIdNumbers(Number... id) {
    super.id(id);
    return this;
  }

  public CollectEditView_ setIdWithLong(CharSequence format, long id) {
    super.id(format, id);
    return this;
  }

  public CollectEditView_ setIdSequences(CharSequence id, CharSequence... others) {
    super.id(id, others);
    return this;
  }

  public CollectEditView_ setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  public CollectEditView_ setShown(boolean shown) {
    super.show(shown);
    return this;
  }

  public CollectEditView_ showModel() {
    super.show();
    return this;
  }

  @Override
  public CollectEditView_ reset() {
    // Clears the four hooks, the item and all three listeners, and only then lets the base class
    // reset its own state.
    this.boundListener = null;
    this.unboundListener = null;
    this.visibilityStateChangedListener = null;
    this.visibilityChangedListener = null;
    this.item = null;
    this.checkedChangeListener = null;
    super.setClickListener(null);
    super.setLongClickListener(null);
    super.reset();
    return this;
  }

  @Override
  public CollectEditViewBuilder setOnClickListener(
      View.OnClickListener clickListener) {
    // This is the builder-interface form, so it returns the interface type and calls written
    // against CollectEditViewBuilder can keep chaining.
    setClickListenerField(clickListener);
    return this;
  }

  @Override
  public CollectEditViewBuilder setOnLongClickListener(
      View.OnLongClickListener longClickListener) {
    setLongClickListenerField(longClickListener);
    return this;
  }

  @Override
  public CollectEditViewBuilder setOnCheckedChangeListener(
      CompoundButton.OnCheckedChangeListener checkedChangeListener) {
    setCheckedChangeListenerField(checkedChangeListener);
    return this;
  }

  @Override
  public CollectEditViewBuilder setItem(CollectItem item) {
    setItemField(item);
    return this;
  }

  @Override
  public CollectEditView_ id(CharSequence id) {
    // The covariant return lets id(CharSequence) from the builder interface also give back this
    // concrete model.
    setSequenceId(id);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    // The base addTo adds the model first, and addWithDebugValidation then records its state for
    // the bind-time checks.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof CollectEditView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CollectEditView_ that = (CollectEditView_) o;
    // Listeners are compared by presence only, so two models that hold different click listener
    // instances still count as equal, and swapping a listener alone never causes a rebind.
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
    if (item != null ? !item.equals(that.item) : that.item != null) {
      return false;
    }
    if ((checkedChangeListener == null) != (that.checkedChangeListener == null)) {
      return false;
    }
    if ((getClickListener() == null) != (that.getClickListener() == null)) {
      return false;
    }
    if ((getLongClickListener() == null) != (that.getLongClickListener() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Follows equals step by step: each listener adds 0 or 1, and the item adds its own hash. For
    // example, with base hash h, no hooks, a null item and only a click listener set, the result
    // is h·31^8 + 31, with int overflow wrapping.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (item != null ? item.hashCode() : 0);
    result = 31 * result + (checkedChangeListener != null ? 1 : 0);
    result = 31 * result + (getClickListener() != null ? 1 : 0);
    result = 31 * result + (getLongClickListener() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The checked-change listener is printed under the label onCheckListener, and the base
    // toString is appended after the closing brace.
    return "CollectEditView_{" +
        "item=" + item +
        ", onCheckListener=" + checkedChangeListener +
        ", onClickListener=" + getClickListener() +
        ", onLongClickListener=" + getLongClickListener() +
        "}" + super.toString();
  }
}
