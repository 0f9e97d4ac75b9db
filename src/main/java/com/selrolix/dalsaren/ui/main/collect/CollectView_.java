/*
 * Epoxy list model built on CollectView that holds one item and one click listener, with bind and
 * visibility hooks and value equality. Field setters call onMutation() before writing. addTo()
 * records the model's state, and the pre-bind and post-bind checks confirm it is unchanged. equals
 * and hashCode compare the item by value and each listener only by presence, so a new listener
 * instance alone does not cause a rebind. The builder methods forward to the field setters.
 */
package com.selrolix.dalsaren.ui.main.collect;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class CollectView_ extends CollectView
    implements GeneratedModel<CollectView.Holder>, CollectViewBuilder {
  /**
   * Optional hook called after each bind with the holder and its position; null means no hook.
   */
  public OnModelBoundListener<CollectView_, CollectView.Holder> boundListener;
  public OnModelUnboundListener<CollectView_, CollectView.Holder> unboundListener;
  public OnModelVisibilityStateChangedListener<CollectView_, CollectView.Holder> visibilityStateChangedListener;
  public OnModelVisibilityChangedListener<CollectView_, CollectView.Holder> visibilityChangedListener;

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CollectView.Holder dataBindingHolder,
      final int position) {
    // Throws through Epoxy's debug validation if the model changed between addTo() and this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

  }

  @Override
  public void handlePostBind(final CollectView.Holder object, int position) {
    // The listener runs before the post-bind check, so any mutation it makes to the model is also
    // reported.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public CollectView.Holder createNewHolder() {
    return new CollectView.Holder();
  }

  @Override
  public int getDefaultLayout() {
    // Fixed layout resource id, used unless setLayoutRes supplies another one.
    return 2131493088;
  }

  @Override
  public void unbind(CollectView.Holder holder) {
    // The base unbind runs first, and the unbound listener is told afterwards.
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);

    }
  }

  @Override
  public void onVisibilityChanged(float percentVisibleBefore, float percentVisibleAfter,
      int visibleHeightBefore, int visibleHeightAfter, CollectView.Holder holder) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, holder, percentVisibleBefore, percentVisibleAfter, visibleHeightBefore, visibleHeightAfter);

    }
    super.onVisibilityChanged(percentVisibleBefore, percentVisibleAfter, visibleHeightBefore, visibleHeightAfter, holder);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, CollectView.Holder holder) {
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, holder, visibilityState);

    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  public CollectView_ setOnClickListener2(View.OnClickListener clickListener) {
    // The mutation check comes before the write, so a rejected change keeps the old listener;
    // setOnClickListener from the builder interface forwards here.
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  /**
   * The item is compared by value in equals, so setting an equal item does not make the model look
   * changed.
   */
  public CollectView_ setItemField(CollectItem item) {
    onMutation();
    this.item = item;
    return this;
  }

  /**
   * Like the other id overloads below, this passes its arguments to EpoxyModel's id methods, which
   * derive the model's long id.
   */
  public CollectView_ setSequenceId(CharSequence sequenceid) {
    super.id(sequenceid);
    return this;
  }

  public CollectView_ setIdPair(long id, long id2) {
    super.id(id, id2);
    return this;
  }

  public CollectView_ setId(long id) {
    super.id(id);
    return this;
  }

  public CollectView_ hideModel() {
    super.hide();
    return this;
  }

  public CollectView_ setLayoutRes(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  public CollectView_ setIdNumbers(Number... id) {
    super.id(id);
    return this;
  }

  public CollectView_ setIdWithLong(CharSequence format, long id) {
    super.id(format, id);
    return this;
  }

  public CollectView_ setIdSequences(CharSequence id, CharSequence... others) {
    super.id(id, others);
    return this;
  }

  public CollectView_ setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  public CollectView_ setShown(boolean shown) {
    super.show(shown);
    return this;
  }

  public CollectView_ showModel() {
    super.show();
    return this;
  }

  @Override
  public CollectView_ reset() {
    // Clears the hooks, the item and the click listener, then lets the base class reset its own
    // state.
    this.boundListener = null;
    this.unboundListener = null;
    this.visibilityStateChangedListener = null;
    this.visibilityChangedListener = null;
    this.item = null;
    this.clickListener = null;
    super.reset();
    return this;
  }

  @Override
  public CollectViewBuilder setItem(CollectItem item) {
    // The builder form returns the interface type so chains written against CollectViewBuilder
    // keep working.
    setItemField(item);
    return this;
  }

  @Override
  public CollectViewBuilder setOnClickListener(
      View.OnClickListener onClick) {
    setOnClickListener2(onClick);
    return this;
  }

  @Override
  public CollectView_ id(CharSequence id) {
    // The covariant override makes the builder's id call return this concrete model.
    setSequenceId(id);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    // The model is added first, then its state is recorded for the bind-time checks.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof CollectView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CollectView_ that = (CollectView_) o;
    // Presence-only comparison: models holding two different click listener instances still
    // compare equal.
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
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Follows equals. For example, with base hash h, no hooks, a null item and a click listener
    // set, the result is h·31^6 + 1, with int overflow wrapping.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (item != null ? item.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the item and the click listener, then appends the base toString.
    return "CollectView_{" +
        "item=" + item +
        ", onClick=" + clickListener +
        "}" + super.toString();
  }
}
