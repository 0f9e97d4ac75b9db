/*
 * Supplies the Epoxy list model for one collected-album item, extending ItemCollectAlbumView with
 * optional bound, unbound and visibility listeners and with builder-style setters for the album
 * model and click action. A controller adds it with addTo, which records its state; bind and
 * unbind then run through handlePreBind, handlePostBind and unbind, checking that the state has
 * not changed since adding. Every setter goes through onMutation before writing, so changes after
 * the model is added can be rejected. equals and hashCode decide whether Epoxy treats two builds
 * of the item as the same content.
 */
package com.selrolix.dalsaren.ui.collectalbum;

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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ItemCollectAlbumView_ extends ItemCollectAlbumView implements GeneratedModel<ItemCollectAlbumView.Holder>, ItemCollectAlbumViewBuilder {
  public OnModelBoundListener<ItemCollectAlbumView_, ItemCollectAlbumView.Holder> boundListener;

  public OnModelUnboundListener<ItemCollectAlbumView_, ItemCollectAlbumView.Holder> unboundListener;

  public OnModelVisibilityStateChangedListener<ItemCollectAlbumView_, ItemCollectAlbumView.Holder> visibilityStateChangedListener;

  public OnModelVisibilityChangedListener<ItemCollectAlbumView_, ItemCollectAlbumView.Holder> visibilityChangedListener;

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ItemCollectAlbumView.Holder viewHolder,
      final int position) {
    // Compares the current state with what addTo recorded, so a setter called after adding but
    // before binding is reported at this position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ItemCollectAlbumView.Holder object, int position) {
    // The listener runs before the second check, so a listener that mutates the model is also
    // caught.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(ItemCollectAlbumView.Holder holder) {
    // The base unbind runs first; the listener then sees a holder that is already released.
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public ItemCollectAlbumView.Holder createNewHolder() {
    return new ItemCollectAlbumView.Holder();
  }

  @Override
  @LayoutRes
  public int getDefaultLayout() {
    // A fixed layout resource id is the default; layoutModel can replace it per instance.
    return 2131493016;
  }

  @Override
  public ItemCollectAlbumViewBuilder model(CollectAlbumModel value) {
    // Delegates so that the onMutation check in updateModel also covers the builder path.
    updateModel(value);
    return this;
  }

  @Override
  public ItemCollectAlbumViewBuilder setClickAction(Function0 value) {
    updateAction(value);
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int top,
      int left, ItemCollectAlbumView.Holder holder) {
    // The registered listener gets the raw visibility numbers before the base class handles them.
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, top, left);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, top, left, holder);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ItemCollectAlbumView.Holder holder) {
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  public ItemCollectAlbumView_ updateModel(CollectAlbumModel model) {
    // onMutation must precede the write, so an already added model can be rejected before its
    // field changes.
    onMutation();
    this.model = model;
    return this;
  }

  public ItemCollectAlbumView_ updateAction(Function0<Unit> action) {
    onMutation();
    // The action is stored through the base setter, and getOnClick reads it back in equals and
    // hashCode.
    super.setOnClick(action);
    return this;
  }

  public ItemCollectAlbumView_ resetModel() {
    // Clears every listener, the album model and the click action, then lets the base reset clear
    // its own state, returning the model to its freshly built form.
    boundListener = null;
    unboundListener = null;
    visibilityStateChangedListener = null;
    visibilityChangedListener = null;
    model = null;
    super.setOnClick(null);
    super.reset();
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo so the recorded state reflects the model as actually added.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ItemCollectAlbumView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ItemCollectAlbumView_ that = (ItemCollectAlbumView_) o;
    // Listeners count only by presence: swapping one non-null listener for another leaves two
    // models equal, so no rebind is triggered by that change.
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
    // The album model and click action are compared with their own equals, so a new action object
    // that does not equal the old one makes the models differ.
    if (model != null ? !model.equals(that.model) : that.model != null) {
      return false;
    }
    if (getOnClick() != null ? !getOnClick().equals(that.getOnClick()) : that.getOnClick() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Matches equals: each listener adds 1 or 0. With a base hash of 1 and every field null, the
    // result is 31^6 = 887503681.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (model != null ? model.hashCode() : 0);
    result = 31 * result + (getOnClick() != null ? getOnClick().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the album model is printed here; the base class appends the remaining state.
    return "ItemCollectAlbumView_{" +
        "model=" + model +
        "}" + super.toString();
  }

  @Override
  public EpoxyModel hide() {
    return hideModel();
  }

  @Override
  public EpoxyModel id(long id) {
    return idFromLong(id);
  }

  @Override
  public EpoxyModel layout(@LayoutRes int layoutRes) {
    return layoutModel(layoutRes);
  }

  @Override
  public EpoxyModel reset() {
    return resetModel();
  }

  @Override
  public EpoxyModel show() {
    return showModel();
  }

  @Override
  public EpoxyModel spanSizeOverride(@Nullable
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    return overrideSpanSize(spanSizeOverrideCallback);
  }

  @Override
  public EpoxyModel id(long id1, long id2) {
    return idFromLongPair(id1, id2);
  }

  @Override
  public EpoxyModel id(@Nullable CharSequence key, long id) {
    return idFromKeyAndLong(key, id);
  }

  /**
   * id(key, otherKeys) resolves to the varargs overload below, which forwards to super.id_3 and
   * returns this.
   */
  @Override
  public EpoxyModel id_3(@Nullable CharSequence key, @Nullable CharSequence[] otherKeys) {
    id(key, otherKeys);
    return this;
  }

  @Override
  public EpoxyModel id(@Nullable Number... ids) {
    return idFromNumbers(ids);
  }

  @Override
  public EpoxyModel id_2(@Nullable CharSequence id) {
    return idFromKey(id);
  }

  @Override
  public ItemCollectAlbumViewBuilder id(@Nullable CharSequence id) {
    idFromKey(id);
    return this;
  }

  @Override
  public EpoxyModel show(boolean show) {
    return showModelIf(show);
  }

  // Typed variants returning this model, used by the overrides above.
  public ItemCollectAlbumView_ hideModel() {
    super.hide();
    return this;
  }

  public ItemCollectAlbumView_ showModel() {
    super.show();
    return this;
  }

  public ItemCollectAlbumView_ showModelIf(boolean show) {
    // When show is false, the model is hidden, the same as calling hideModel.
    super.show(show);
    return this;
  }

  public ItemCollectAlbumView_ layoutModel(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  public ItemCollectAlbumView_ overrideSpanSize(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  public ItemCollectAlbumView_ idFromLong(long id) {
    super.id(id);
    return this;
  }

  public ItemCollectAlbumView_ idFromNumbers(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  public ItemCollectAlbumView_ idFromLongPair(long id1, long id2) {
    // Both longs together form the id, letting two numbers from separate ranges identify one item.
    super.id(id1, id2);
    return this;
  }

  public ItemCollectAlbumView_ idFromKey(@Nullable CharSequence id) {
    super.id_2(id);
    return this;
  }

  public ItemCollectAlbumView_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    // Delegates to the base key-based id so all string id forms share one path.
    super.id_3(key, otherKeys);
    return this;
  }

  public ItemCollectAlbumView_ idFromKeyAndLong(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }
}
