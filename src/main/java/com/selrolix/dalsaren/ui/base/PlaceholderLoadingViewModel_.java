/*
 * Describes a placeholder loading view to an Epoxy list as a model whose view is built in code,
 * not inflated from a layout. Callers set it up through chained builder methods that each return
 * the same instance, then add it to a controller, and Epoxy drives the build, bind and visibility
 * hooks below. The four optional listeners are the model's only own state. They are stored on the
 * model and called back from the matching hooks.
 */
package com.selrolix.dalsaren.ui.base;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class PlaceholderLoadingViewModel_ extends EpoxyModel<PlaceholderLoadingView> implements GeneratedModel<PlaceholderLoadingView>, PlaceholderLoadingViewModelBuilder {
  /**
   * Starts null. This listener and the three below are assigned only by their setters and cleared
   * by reset.
   */
  private OnModelBoundListener<PlaceholderLoadingViewModel_, PlaceholderLoadingView> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<PlaceholderLoadingViewModel_, PlaceholderLoadingView> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<PlaceholderLoadingViewModel_, PlaceholderLoadingView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<PlaceholderLoadingViewModel_, PlaceholderLoadingView> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public PlaceholderLoadingViewModel_() {
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Besides the base registration, this turns on Epoxy's debug validation for the model. The
    // validateStateHasNotChangedSinceAdded calls in the bind hooks rely on it.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof PlaceholderLoadingViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PlaceholderLoadingViewModel_ that = (PlaceholderLoadingViewModel_) o;
    // Only whether each listener is set is compared, not which instance it is. Two models holding
    // different lambdas therefore stay equal, and Epoxy's diff sees no change.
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
    return true;
  }

  @Override
  public int getDefaultLayout() {
    // The view comes from buildView, so there is no layout resource and this always throws.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Matches equals by adding 1 for a set listener and 0 for a null one. With base hash h and
    // only the bound listener set, the result is ((31h+1)·31·31·31) = 923521h + 29791, wrapping on
    // int overflow.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PlaceholderLoadingViewModel_{"
        + "}"
        + super.toString();
  }

  @Override
  public void bind(PlaceholderLoadingView object) {
    super.bind(object);
  }

  @Override
  public void bind(PlaceholderLoadingView object, EpoxyModel previousModel) {
    // A previous model of another type gives nothing to diff against, so it gets a full bind. For
    // this type the outcome is the same base bind, because no property needs a selective update.
    if (!(previousModel instanceof PlaceholderLoadingViewModel_)) {
      bind(object);
      return;
    }
    PlaceholderLoadingViewModel_ that = (PlaceholderLoadingViewModel_) previousModel;
    super.bind(object);
  }

  @Override
  public void unbind(PlaceholderLoadingView object) {
    // The base unbind runs first, so the listener sees the view after the model's own cleanup.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public PlaceholderLoadingViewModel_ onBind(
      OnModelBoundListener<PlaceholderLoadingViewModel_, PlaceholderLoadingView> listener) {
    // onMutation runs before the assignment so Epoxy can reject changes to a model already added
    // to a controller. The other three setters follow the same pattern.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public PlaceholderLoadingViewModel_ onUnbind(
      OnModelUnboundListener<PlaceholderLoadingViewModel_, PlaceholderLoadingView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public PlaceholderLoadingViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PlaceholderLoadingViewModel_, PlaceholderLoadingView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public PlaceholderLoadingViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<PlaceholderLoadingViewModel_, PlaceholderLoadingView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, PlaceholderLoadingView object) {
    // The listener is told before the base handler runs, and onVisibilityStateChanged keeps the
    // same order.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, PlaceholderLoadingView object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public PlaceholderLoadingViewModel_ reset() {
    // Clearing the listeners before super.reset means a reused model carries no callbacks from its
    // earlier setup.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.reset();
    return this;
  }

  @Override
  public PlaceholderLoadingViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public PlaceholderLoadingViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public PlaceholderLoadingViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PlaceholderLoadingViewModel_ layout(int layoutRes) {
    // Always throws, so a builder chain cannot swap the code-built view for a layout.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public PlaceholderLoadingViewModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public PlaceholderLoadingViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PlaceholderLoadingViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PlaceholderLoadingViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PlaceholderLoadingViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PlaceholderLoadingViewModel_ id(CharSequence key1, CharSequence... keys2) {
    super.id(key1, keys2);
    return this;
  }

  @Override
  public PlaceholderLoadingViewModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public PlaceholderLoadingView buildView(ViewGroup parent) {
    PlaceholderLoadingView v = new PlaceholderLoadingView(parent.getContext());
    // WRAP_CONTENT on both axes sizes the placeholder to its content. MarginLayoutParams lets
    // margins be set later without replacing the params.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final PlaceholderLoadingView object,
                     final int position) {
    // Fails the bind if the model changed between being added and being bound.
    super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(PlaceholderLoadingView object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // This check runs after the bound listener, so a listener that mutates the model is caught as
    // well.
    super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Takes the whole row in a grid. With 3 spans, it gets all 3.
    return totalSpanCount;
  }

  @Override
  public int getViewType() {
    // Returns 0 because there is no layout id to serve as the view type.
    return 0;
  }
}
