/*
 * Epoxy model for one editable collect row: it carries a CollectItem, a checked-change listener
 * and click and long-click listeners, plus optional bound, unbound and visibility callbacks. Its
 * chained with* setters for the item and row listeners call onMutation before storing a value. The
 * builder-interface methods and the EpoxyModel overrides all route through the with* setters, so
 * each returns this model. Epoxy drives the lifecycle: addTo registers the model, handlePreBind
 * and handlePostBind check it was not changed after being added, and unbind and the visibility
 * hooks forward to the optional callbacks. Equality compares the item by value but the listeners
 * only by presence, which decides when Epoxy treats the row as changed.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.collect;

import android.annotation.SuppressLint;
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

/**
 * Generated file. Do not modify! 
 */
@SuppressLint("NonConstantResourceId")
public class CollectEditView_ extends CollectEditView
    implements GeneratedModel<CollectEditView.Holder>, CollectEditViewBuilder {
  /**
   * Optional callback fired after each bind, before the post-bind mutation check; null means none.
   * Like the other three callbacks it is public and set directly, and it counts in equals only as
   * present or absent.
   */
  public OnModelBoundListener<CollectEditView_, CollectEditView.Holder> boundListener;
  public OnModelUnboundListener<CollectEditView_, CollectEditView.Holder> unboundListener;
  public OnModelVisibilityStateChangedListener<CollectEditView_, CollectEditView.Holder> visibilityStateChangedListener;
  public OnModelVisibilityChangedListener<CollectEditView_, CollectEditView.Holder> visibilityChangedListener;

  public CollectEditView_ withSpanSizeOverride(SpanSizeOverrideCallback d) {
    super.spanSizeOverride(d);
    return this;
  }
  public CollectEditView_ withShow(boolean d) {
    super.show(d);
    return this;
  }
  public CollectEditView_ withShow() {
    super.show();
    return this;
  }
  /**
   * Returns the model to an empty state so it can be filled again: clears the four callbacks, the
   * item and all three row listeners, then lets the base class reset its own state last.
   */
  public CollectEditView_ resetModel() {
    boundListener = null;
    unboundListener = null;
    visibilityStateChangedListener = null;
    visibilityChangedListener = null;
    this.item = null;
    this.checkedChangeListener = null;
    super.setClickListener(null);
    super.setLongClickListener(null);
    super.reset();
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, CollectEditView.Holder object) {
    // The user callback runs before the base handler, so it sees each visibility state change
    // first.
    if (visibilityStateChangedListener != null) { 
      visibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, CollectEditView.Holder object) {
    if (visibilityChangedListener != null) { 
      visibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }


  /**
   * Calling onMutation before storing lets Epoxy's debug validation catch a change made after the
   * model was added to a controller.
   */
  public CollectEditView_ withLongClickListener(View.OnLongClickListener longClickListener) {
    onMutation();
    super.setLongClickListener(longClickListener);
    return this;
  }
  public CollectEditView_ withClickListener(View.OnClickListener clickListener) {
    onMutation();
    super.setClickListener(clickListener);
    return this;
  }
  public CollectEditView_ withCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
    onMutation();
    this.checkedChangeListener=checkedChangeListener;
    return this;
  }
  public CollectEditView_ withLayout(int layout) {
    super.layout(layout);
    return this;
  }
  public CollectEditView_ withItem(CollectItem item) {
    onMutation();
    this.item=item;
    return this;
  }
  /**
   * The id overloads pass straight to the base id methods and only return this type; none of them
   * calls onMutation here.
   */
  public CollectEditView_ withIdNumbers(Number... ids) {
    super.id_3(ids);
    return this;
  }
  public CollectEditView_ withIdStrings(CharSequence key, CharSequence... otherKeys) {
    super.id_4(key, otherKeys);
    return this;
  }
  public CollectEditView_ withIdAndLong(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }
  public CollectEditView_ withIdString(CharSequence id) {
    super.id_2(id);
    return this;
  }
  public CollectEditView_ withIdLongs(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }
  public CollectEditView_ withIdLong(long id) {
    super.id(id);
    return this;
  }
  public CollectEditView_ withHide() {
    super.hide();
    return this;
  }
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CollectEditView.Holder object,
      final int position) {
    // Compares the state recorded when the model was added with the current state and fails with
    // this message if they differ; the check depends on addTo having set up debug validation.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

  }

  @Override
  public void handlePostBind(final CollectEditView.Holder object, final int position) {
    // The listener runs before the check, so a listener that edits the model while binding is
    // reported with the during-bind message.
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
    // Layout resource used when none has been set through withLayout.
    return 2131493130;
  }

  @Override
  public void unbind(CollectEditView.Holder holder) {
    // The base unbind completes before the unbound listener is told.
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public CollectEditViewBuilder checkedChangeListener(
      CompoundButton.OnCheckedChangeListener checkedChangeListener) {
    // Builder entry points reuse the with* setters, so the interface and the chained API share one
    // mutation path.
    withCheckedChangeListener(checkedChangeListener);
    return this;
  }

  @Override
  public CollectEditViewBuilder longClickListener(View.OnLongClickListener longClickListener) {
    withLongClickListener(longClickListener);
    return this;
  }

  @Override
  public CollectEditViewBuilder item(CollectItem item) {
    withItem(item);
    return this;
  }

  @Override
  public CollectEditViewBuilder clickListener(View.OnClickListener clickListener) {
    withClickListener(clickListener);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    // Debug validation is added after the base addTo, and it supplies the state that the pre- and
    // post-bind checks compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // The subclass check means a plain CollectEditView never equals this model.
    if (!(o instanceof CollectEditView_)) return false;
    if (!super.equals(o)) return false;
    CollectEditView_ that = (CollectEditView_) o;
    // Listeners are compared only as null or non-null, so swapping one non-null handler for
    // another leaves two models equal and Epoxy's diff sees no change.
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
    // The item is the only field compared by value; two null items count as equal.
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
    // Mirrors equals: each listener adds 1 when set and 0 when not, and the item adds its own
    // hash. With super hash h, no listeners and no item, the result is h times 31 to the eighth,
    // wrapping on int overflow.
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

  public String toString() {
    // Listeners print through their own toString, and the base model's text follows the closing
    // brace.
    return "CollectEditView_{" +
        "item=" + item +
        ", onCheckListener=" + checkedChangeListener +
        ", onClickListener=" + getClickListener() +
        ", onLongClickListener=" + getLongClickListener() +
        "}" + super.toString();
  }

  /**
   * Overrides made on the base type route through the with* methods, so a call through an
   * EpoxyModel reference still returns this model.
   */
  @Override
  public EpoxyModel<CollectEditView.Holder> hide() {
    return withHide();
  }

  @Override
  public EpoxyModel<CollectEditView.Holder> id(long id) {
    return withIdLong(id);
  }

  @Override
  public EpoxyModel<CollectEditView.Holder> layout(int layoutRes) {
    return withLayout(layoutRes);
  }

  @Override
  public EpoxyModel<CollectEditView.Holder> reset() {
    return resetModel();
  }

  @Override
  public EpoxyModel<CollectEditView.Holder> show() {
    return withShow();
  }

  @Override
  public EpoxyModel<CollectEditView.Holder> spanSizeOverride(SpanSizeOverrideCallback spanSizeCallback) {
    return withSpanSizeOverride(spanSizeCallback);
  }

  @Override
  public EpoxyModel<CollectEditView.Holder> id(long id1, long id2) {
    return withIdLongs(id1, id2);
  }

  @Override
  public EpoxyModel<CollectEditView.Holder> show(boolean show) {
    return withShow(show);
  }

  @Override
  public EpoxyModel<CollectEditView.Holder> id(CharSequence key1, long id2) {
    return withIdAndLong(key1, id2);
  }

  @Override
  public EpoxyModel<CollectEditView.Holder> id_4(CharSequence key1,
      CharSequence[] othersKeys) {
    return withIdStrings(key1, othersKeys);
  }

  @Override
  public EpoxyModel<CollectEditView.Holder> id_3(Number[] ids) {
    return withIdNumbers(ids);
  }

  /**
   * Same path as id_2, but typed as the builder so chained builder calls keep working.
   */
  @Override
  public CollectEditViewBuilder id(CharSequence id) {
    return withIdString(id);
  }

  @Override
  public EpoxyModel<CollectEditView.Holder> id_2(CharSequence id) {
    return withIdString(id);
  }
}
