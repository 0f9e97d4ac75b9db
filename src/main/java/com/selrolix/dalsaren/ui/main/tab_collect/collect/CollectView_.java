/*
 * Epoxy model for one collect row holding a CollectItem and a click listener, plus optional bound,
 * unbound and visibility callbacks. Its with* setters for the item and click listener call
 * onMutation before storing a value, and the CollectViewBuilder and EpoxyModel overrides route
 * through the with* setters. Epoxy registers it in addTo, checks in handlePreBind and
 * handlePostBind that it was not changed after being added, and forwards unbind and visibility
 * events to whichever callbacks are set. equals and hashCode compare the item by value and the
 * listeners only by presence.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.collect;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Generated file. Do not modify! 
 */
public class CollectView_ extends CollectView
    implements GeneratedModel<CollectView.Holder>, CollectViewBuilder {
  /**
   * Optional callback run after each bind and before the post-bind check; null means none, and
   * equals counts it only as present or absent.
   */
  public OnModelBoundListener<CollectView_, CollectView.Holder> boundListener;
  public OnModelUnboundListener<CollectView_, CollectView.Holder> unboundListener;
  public OnModelVisibilityStateChangedListener<CollectView_, CollectView.Holder> visibilityStateChangedListener;
  public OnModelVisibilityChangedListener<CollectView_, CollectView.Holder> visibilityChangedListener;

  public CollectView_ withSpanSizeOverride(SpanSizeOverrideCallback d) {
    super.spanSizeOverride(d);
    return this;
  }
  public CollectView_ withShow(boolean d) {
    super.show(d);
    return this;
  }
  public CollectView_ withShow() {
    super.show();
    return this;
  }
  /**
   * Clears the four callbacks, the item and the click listener, then resets the base class state
   * last so the model can be filled again.
   */
  public CollectView_ resetModel() {
    boundListener = null;
    unboundListener = null;
    visibilityStateChangedListener = null;
    visibilityChangedListener = null;
    this.item = null;
    this.clickListener = null;
    super.reset();
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, CollectView.Holder object) {
    // The user callback is told before the base handler runs.
    if (visibilityStateChangedListener != null) { 
      visibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, CollectView.Holder object) {
    if (visibilityChangedListener != null) { 
      visibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }


  /**
   * onMutation comes first so a change after the model was added to a controller is caught by the
   * debug validation.
   */
  public CollectView_ withClickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener=clickListener;
    return this;
  }
  public CollectView_ withLayout(int layout) {
    super.layout(layout);
    return this;
  }
  public CollectView_ withItem(CollectItem item) {
    onMutation();
    this.item=item;
    return this;
  }
  /**
   * These id overloads only forward to the base id methods and return this type; they do not call
   * onMutation here.
   */
  public CollectView_ withIdNumbers(Number... ids) {
    super.id_3(ids);
    return this;
  }
  public CollectView_ withIdStrings(CharSequence key, CharSequence... otherKeys) {
    super.id_4(key, otherKeys);
    return this;
  }
  public CollectView_ withIdAndLong(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }
  public CollectView_ withIdString(CharSequence id) {
    super.id_2(id);
    return this;
  }
  public CollectView_ withIdLongs(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }
  public CollectView_ withIdLong(long id) {
    super.id(id);
    return this;
  }
  public CollectView_ withHide() {
    super.hide();
    return this;
  }
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CollectView.Holder object,
      final int position) {
    // Fails with this message if the state recorded when the model was added no longer matches,
    // which depends on addTo having enabled debug validation.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

  }

  @Override
  public void handlePostBind(final CollectView.Holder object, final int position) {
    // Running the listener before the check means an edit made inside the listener is reported as
    // a change during the bind call.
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
    // Layout resource used unless withLayout sets another.
    return 2131493129;
  }

  @Override
  public void unbind(CollectView.Holder holder) {
    // The unbound listener is notified only after the base unbind has finished.
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public CollectViewBuilder item(CollectItem item) {
    // Both builder methods reuse the with* setters, so changes made through the interface also
    // call onMutation.
    withItem(item);
    return this;
  }

  @Override
  public CollectViewBuilder clickListener(View.OnClickListener clickListener) {
    withClickListener(clickListener);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    // Registering debug validation after the base addTo gives the later bind checks their recorded
    // state to compare with.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CollectView_)) return false;
    if (!super.equals(o)) return false;
    CollectView_ that = (CollectView_) o;
    // Only the presence of each listener matters, so two models with different non-null click
    // listeners still compare equal and Epoxy's diff treats the row as unchanged.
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
    // Item equality is by value, and two null items match.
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
    // Matches equals: 1 or 0 per listener and the item's hash. With super hash h and every field
    // null, the result is h times 31 to the sixth, wrapping on int overflow.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (item != null ? item.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  public String toString() {
    return "CollectView_{" +
        "item=" + item +
        ", onClick=" + clickListener +
        "}" + super.toString();
  }

  /**
   * Calls through an EpoxyModel reference land on the with* methods and get this model back.
   */
  @Override
  public EpoxyModel<CollectView.Holder> hide() {
    return withHide();
  }

  @Override
  public EpoxyModel<CollectView.Holder> id(long id) {
    return withIdLong(id);
  }

  @Override
  public EpoxyModel<CollectView.Holder> layout(int layoutRes) {
    return withLayout(layoutRes);
  }

  @Override
  public EpoxyModel<CollectView.Holder> reset() {
    return resetModel();
  }

  @Override
  public EpoxyModel<CollectView.Holder> show() {
    return withShow();
  }

  @Override
  public EpoxyModel<CollectView.Holder> spanSizeOverride(SpanSizeOverrideCallback spanSizeCallback) {
    return withSpanSizeOverride(spanSizeCallback);
  }

  @Override
  public EpoxyModel<CollectView.Holder> id(long id1, long id2) {
    return withIdLongs(id1, id2);
  }

  @Override
  public EpoxyModel<CollectView.Holder> show(boolean show) {
    return withShow(show);
  }

  @Override
  public EpoxyModel<CollectView.Holder> id(CharSequence key1, long id2) {
    return withIdAndLong(key1, id2);
  }

  @Override
  public EpoxyModel<CollectView.Holder> id_4(CharSequence key1, CharSequence[] othersKeys) {
    return withIdStrings(key1, othersKeys);
  }

  @Override
  public EpoxyModel<CollectView.Holder> id_3(Number[] ids) {
    return withIdNumbers(ids);
  }

  /**
   * Shares withIdString with id_2 but returns the builder type for chained builder calls.
   */
  @Override
  public CollectViewBuilder id(CharSequence id) {
    return withIdString(id);
  }

  @Override
  public EpoxyModel<CollectView.Holder> id_2(CharSequence id) {
    return withIdString(id);
  }
}
