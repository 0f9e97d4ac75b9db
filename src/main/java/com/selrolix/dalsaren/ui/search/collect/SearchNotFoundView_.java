/*
 * Wraps the search "not found" row as an Epoxy model that inflates the layout from
 * getDefaultLayout and keeps its views in a ViewHolder from createNewHolder. The inherited
 * SearchNotFoundView supplies the row's behaviour. This subclass adds four optional lifecycle
 * listeners, validation around binding, and chained builder methods that return the same instance.
 * Unlike a model built in code, it accepts a layout override through layout(int).
 */
package com.selrolix.dalsaren.ui.search.collect;

import android.annotation.SuppressLint;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.selrolix.dalsaren.R;

@SuppressLint("NonConstantResourceId")
public class SearchNotFoundView_ extends SearchNotFoundView implements GeneratedModel<SearchNotFoundView.ViewHolder>, SearchNotFoundViewBuilder {
  /**
   * These listeners are public fields. This class assigns them only in reset, and assigning them
   * directly does not go through onMutation.
   */
  public OnModelBoundListener<SearchNotFoundView_, ViewHolder> boundListener;

  public OnModelUnboundListener<SearchNotFoundView_, ViewHolder> unboundListener;

  public OnModelVisibilityStateChangedListener<SearchNotFoundView_, ViewHolder> visibilityStateChangedListener;

  public OnModelVisibilityChangedListener<SearchNotFoundView_, ViewHolder> visibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SearchNotFoundView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SearchNotFoundView_ that = (SearchNotFoundView_) o;
    // Only whether each listener is set counts. Once the base comparison passes, models with
    // different listener instances compare equal.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // A set listener adds 1 and a null one adds 0, which matches equals. With base hash h and only
    // the unbound listener set, the result is 923521h + 961.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SearchNotFoundView_{"
        + "}"
        + super.toString();
  }

  @Override
  public void unbind(ViewHolder holder) {
    // Base cleanup runs before the listener is notified.
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public SearchNotFoundView_ reset() {
    // Listeners are cleared before super.reset so a reused model starts without old callbacks.
    this.boundListener = null;
    this.unboundListener = null;
    this.visibilityStateChangedListener = null;
    this.visibilityChangedListener = null;
    super.reset();
    return this;
  }

  @Override
  public ViewHolder createNewHolder(ViewParent parent) {
    // Each call returns a new holder, so rows never share one.
    return new ViewHolder();
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ViewHolder dataBindingHolder) {
    // The listener runs before the base handler, and onVisibilityChanged uses the same order.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, dataBindingHolder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, dataBindingHolder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ViewHolder dataBindingHolder) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, dataBindingHolder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, dataBindingHolder);
  }

  @Override
  public SearchNotFoundView_ hide() {
    super.hide();
    return this;
  }

  @Override
  public SearchNotFoundView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SearchNotFoundView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SearchNotFoundView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SearchNotFoundView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SearchNotFoundView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SearchNotFoundView_ id(CharSequence key1, CharSequence... keys2) {
    super.id(key1, keys2);
    return this;
  }

  @Override
  public SearchNotFoundView_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public SearchNotFoundView_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public SearchNotFoundView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SearchNotFoundView_ show() {
    super.show();
    return this;
  }

  @Override
  public int getDefaultLayout() {
    // Used unless layout(int) has set another resource.
    return R.layout.search_not_found_view;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ViewHolder object,
                            final int position) {
    // Fails the bind if the model changed after being added to the controller.
    super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(ViewHolder object, int position) {
    if (boundListener != null) {
      // The listener runs before the post-bind check, so any change it makes to the model is
      // caught.
      boundListener.onModelBound(this, object, position);
    }
    super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }
}
