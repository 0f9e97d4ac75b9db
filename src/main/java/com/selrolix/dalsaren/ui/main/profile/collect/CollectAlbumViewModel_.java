/*
 * Describes one full-width list item that shows a list of CollectAlbumModel entries in a
 * CollectAlbumView built in code, and passes its data and click callback to that view. Callers
 * chain setData (required), setOnClickItemListener and an id overload, then add the model to an
 * EpoxyController, and addTo rejects a model whose data was never set. Binding copies the fields
 * onto the view, with a variant that skips values unchanged from the previous model, and unbinding
 * detaches the click callback. equals and hashCode use the same fields as that diff, so two models
 * with equal data and matching listener nullness count as unchanged.
 */
package com.selrolix.dalsaren.ui.main.profile.collect;

import android.view.ViewGroup;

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
import com.selrolix.dalsaren.ui.collectalbum.CollectAlbumModel;

import java.util.BitSet;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CollectAlbumViewModel_ extends EpoxyModel<CollectAlbumView>
    implements GeneratedModel<CollectAlbumView>, CollectAlbumViewModelBuilder {
  public OnModelBoundListener<CollectAlbumViewModel_, CollectAlbumView> onModelBoundListener_epoxyGeneratedModel;

  public OnModelUnboundListener<CollectAlbumViewModel_, CollectAlbumView> onModelUnboundListener_epoxyGeneratedModel;

  public OnModelVisibilityStateChangedListener<CollectAlbumViewModel_, CollectAlbumView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  public OnModelVisibilityChangedListener<CollectAlbumViewModel_, CollectAlbumView> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bit 0 records a call to setOnClickItemListener and bit 1 a call to setData; only bit 1 is
   * tested, in addTo, and reset clears both.
   */
  public final BitSet requiredFlags_ = new BitSet(2);

  public Function1<? super CollectAlbumModel, Unit> onClickItemListener_Function1 = null;
  public List<CollectAlbumModel> data_List;

  @Override
  public CollectAlbumView buildView(ViewGroup parent) {
    CollectAlbumView v = new CollectAlbumView(parent.getContext());
    // Width fills the parent while height wraps the content of the album list.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  @SuppressWarnings({"unchecked", "MismatchedReadAndWriteOfArray"})
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // A model added without setData fails here; an empty list passes, because setData refuses only
    // null.
    if (!requiredFlags_.get(1)) {
      throw new IllegalStateException("A value is required for setData");
    }
  }

  @SuppressWarnings({"unchecked", "MismatchedReadAndWriteOfArray"})
  public void bind(CollectAlbumView view) {
    super.bind(view);
    view.setData(data_List);
    view.setOnClickItemListener(onClickItemListener_Function1);
  }

  @SuppressWarnings({"unchecked", "MismatchedReadAndWriteOfArray"})
  public void bind(CollectAlbumView view, EpoxyModel previousModel) {
    // Without a previous model of this type nothing is known about the view's current state, so
    // every field is bound in full.
    if (!(previousModel instanceof CollectAlbumViewModel_)) {
      bind(view);
      return;
    }

    CollectAlbumViewModel_ that = (CollectAlbumViewModel_) previousModel;
    super.bind(view);
    // Data is reapplied only when List.equals reports a difference: old [a, b] and new [a, b] skip
    // setData, while [a] to [a, b] calls it.
    if (data_List != null ? !data_List.equals(that.data_List) : that.data_List != null) {
      view.setData(data_List);
    }
    // Listeners are compared by nullness only, as in equals, so only a change between null and
    // non-null sets the callback again here.
    if ((onClickItemListener_Function1 == null) != (that.onClickItemListener_Function1 == null)) {
      view.setOnClickItemListener(onClickItemListener_Function1);
    }
  }

  @Override
  public void unbind(CollectAlbumView view) {
    super.unbind(view);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, view);
    }
    // Clearing the callback stops a recycled view from calling this model's listener after it is
    // unbound.
    view.setOnClickItemListener(null);
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The item always takes the whole row: in a grid of 3 spans this returns 3, so it never shares
    // a row.
    return totalSpanCount;
  }

  @SuppressWarnings({"unchecked", "MismatchedReadAndWriteOfArray"})
  public CollectAlbumViewModel_ setOnClickItemListener(
      Function1<? super CollectAlbumModel, Unit> onClickItemListener) {
    // onMutation runs before the field changes so the base class can check for edits made after
    // the model was added to a controller.
    requiredFlags_.set(0);
    onMutation();
    this.onClickItemListener_Function1 = onClickItemListener;
    return this;
  }

  @SuppressWarnings({"unchecked", "MismatchedReadAndWriteOfArray"})
  public CollectAlbumViewModel_ setData(List<CollectAlbumModel> data) {
    // Null is refused up front, so while bit 1 is set data_List is non-null until reset.
    if (data == null) {
      throw new IllegalArgumentException("data cannot be null");
    }
    requiredFlags_.set(1);
    onMutation();
    this.data_List = data;
    return this;
  }

  @Override
  public String toString() {
    // Only data_List appears before the base description; the listeners are left out.
    return "CollectAlbumViewModel_{"
        + "data_List=" + data_List
        + "}"
        + super.toString();
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CollectAlbumView view,
      final int position) {
    // Fails if any field changed between addTo and this bind, measured against the state captured
    // when the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CollectAlbumView object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Runs again after the bound listener, so a listener or bind step that edits the model is
    // caught.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, CollectAlbumView view) {
    // The registered listener sees the new state before the base class handles it.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, CollectAlbumView view) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public CollectAlbumViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CollectAlbumViewModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CollectAlbumViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CollectAlbumViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  public CollectAlbumViewModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  public CollectAlbumViewModel_ id(@Nullable CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  public CollectAlbumViewModel_ layout(@LayoutRes int layoutRes) {
    // Views come only from buildView, so setting a layout resource is rejected.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  public CollectAlbumViewModel_ show() {
    super.show();
    return this;
  }

  public CollectAlbumViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  public CollectAlbumViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public CollectAlbumViewModel_ spanSizeOverride(
      @Nullable com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public int getViewType() {
    // Returns 0 rather than a layout id, since getDefaultLayout throws and no layout resource
    // exists.
    return 0;
  }

  @Override
  public boolean shouldSaveViewState() {
    // Asks the adapter to save this view's state when it is recycled and restore it when it is
    // bound again.
    return true;
  }

  @Override
  public CollectAlbumViewModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    // Clearing the flags means setData must be called again before a reset model can be added.
    requiredFlags_.clear();
    onClickItemListener_Function1 = null;
    data_List = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof CollectAlbumViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CollectAlbumViewModel_ that = (CollectAlbumViewModel_) o;
    // Each listener counts only by whether it is set, so two models with different non-null
    // listeners can still compare equal.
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
    if ((onClickItemListener_Function1 == null) != (that.onClickItemListener_Function1 == null)) {
      return false;
    }
    // Data is the only field compared by value, with two null lists counting as equal.
    if (data_List != null ? !data_List.equals(that.data_List) : that.data_List != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 or 0, so hashCode follows the same nullness rules as equals, and equal
    // models always hash alike.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onClickItemListener_Function1 != null ? 1 : 0);
    result = 31 * result + (data_List != null ? data_List.hashCode() : 0);
    return result;
  }

  @LayoutRes
  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }
}
