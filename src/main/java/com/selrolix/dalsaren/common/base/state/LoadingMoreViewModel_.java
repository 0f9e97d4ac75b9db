/*
 * Epoxy model that builds a LoadingMoreView in code instead of inflating a layout, and carries one
 * optional click listener. onClickItemListener stores the listener and sets bit 0 of
 * onClickItemListenerSet. The single-argument bind uses that bit to set or remove the listener on
 * the view. The two-argument bind compares the bit and the listener's null-ness with the previous
 * model, so the view changes only when one of them differs. Bound, unbound and visibility
 * listeners are called around the base behaviour, and getSpanSize gives the row the full span
 * count.
 */
package com.selrolix.dalsaren.common.base.state;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.BitSet;

public  class LoadingMoreViewModel_ extends EpoxyModel<LoadingMoreView> implements GeneratedModel<LoadingMoreView>, LoadingMoreViewModelBuilder {
  // Bit 0 records whether the click listener has been assigned
  public final BitSet onClickItemListenerSet = new BitSet(1);

  /**
   * Like the other listener fields, this is compared in equals and hashCode only as null or set.
   */
  public OnModelBoundListener<LoadingMoreViewModel_, LoadingMoreView> loadingMoreBoundListener;

  public OnModelUnboundListener<LoadingMoreViewModel_, LoadingMoreView> loadingMoreUnboundListener;

  public OnModelVisibilityStateChangedListener<LoadingMoreViewModel_, LoadingMoreView> loadingMoreVisibilityStateChangedListener;

  public OnModelVisibilityChangedListener<LoadingMoreViewModel_, LoadingMoreView> loadingMoreVisibilityChangedListener;

  /**
   * Written only through onClickItemListener, which also sets the bit; bind reads the bit, not
   * this field, to choose between setting and removing.
   */
  public View.OnClickListener onClickItemListener;

  @Override
  public int getDefaultLayout() {
    // Views come from buildView instead, so any path that asks for a layout resource gets this
    // exception.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo so the captured state is the state as added, checked again in
    // handlePreBind and handlePostBind.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder, final LoadingMoreView object, final int position) {
    // Reports a model that was changed after being added but before being bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final LoadingMoreView object, final int position) {
    if (loadingMoreBoundListener != null) {
      // The bound listener runs before the validation, so changes it makes to this model are
      // caught by the check below.
      loadingMoreBoundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public LoadingMoreView buildView(ViewGroup parent) {
    LoadingMoreView view = new LoadingMoreView(parent.getContext());
    // Full width and content height. MarginLayoutParams lets the parent apply margins to the row.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void bind(LoadingMoreView view, EpoxyModel previousModel) {
    // Without a previous model of this type there is nothing to diff against, so the full bind
    // applies the listener state.
    if (!(previousModel instanceof LoadingMoreViewModel_)) {
      bind(view);
      return;
    }
    LoadingMoreViewModel_ that = (LoadingMoreViewModel_) previousModel;
    // This calls super.bind, not this.bind, so the listener is not reapplied unconditionally
    // before the diff below.
    super.bind(view);
    // The listener is set when the previous model had no listener, or when one side is null and
    // the other is not. If both had non-null listeners, the view keeps what it has. If only the
    // previous model had one, it is removed, and if neither had one, nothing is done.
    if (onClickItemListenerSet.get(0)) {
      if (!that.onClickItemListenerSet.get(0) || (this.onClickItemListener == null) != (that.onClickItemListener == null)) {
        view.setOnClickItemListener(onClickItemListener);
      }
    } else if (that.onClickItemListenerSet.get(0)) {
      view.removeOnClickItemListener();
    }
  }

  @Override
  public void bind(LoadingMoreView view) {
    super.bind(view);
    if (onClickItemListenerSet.get(0)) {
      view.setOnClickItemListener(onClickItemListener);
    } else {
      // Without the bit set, any listener left on a recycled view is removed.
      view.removeOnClickItemListener();
    }
  }

  @Override
  public void unbind(LoadingMoreView view) {
    super.unbind(view);
    // The unbound listener sees the view before its click handling is cleared.
    if (loadingMoreUnboundListener != null) {
      loadingMoreUnboundListener.onModelUnbound(this, view);
    }
    // Both the item listener and the view's click listener are cleared, so a recycled view keeps
    // no callback from this model.
    view.setOnClickItemListener(null);
    view.clearOnClickListener();
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, LoadingMoreView view) {
    if (loadingMoreVisibilityStateChangedListener != null) {
      loadingMoreVisibilityStateChangedListener.onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, LoadingMoreView view) {
    if (loadingMoreVisibilityChangedListener != null) {
      loadingMoreVisibilityChangedListener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public LoadingMoreViewModel_ onClickItemListener(View.OnClickListener listener) {
    // The bit is set even for a null listener, so bind then calls setOnClickItemListener(null)
    // instead of removeOnClickItemListener.
    onClickItemListenerSet.set(0);
    onMutation();
    this.onClickItemListener = listener;
    return this;
  }

  @Override
  public LoadingMoreViewModel_ onBoundListener(OnModelBoundListener<LoadingMoreViewModel_, LoadingMoreView> boundListener) {
    // onMutation guards the change before the listener is stored for handlePostBind.
    onMutation();
    this.loadingMoreBoundListener = boundListener;
    return this;
  }

  @Override
  public LoadingMoreViewModel_ id(CharSequence text) {

    // The text itself becomes the model id.
    super.id(text);
    return this;
  }

  @Override
  public LoadingMoreViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public boolean shouldSaveViewState() {
    // Returning true asks Epoxy to save and restore this view's state when it is recycled.
    return true;
  }

  @Override
  public boolean equals(Object o) {
      if (this == o) {
          return true;
      }
      if (!(o instanceof LoadingMoreViewModel_)) {
          return false;
      }
          if (!super.equals(o)) {
        return false;
    }
    LoadingMoreViewModel_ that = (LoadingMoreViewModel_) o;
        if ((loadingMoreBoundListener == null) != (that.loadingMoreBoundListener == null)) {
          return false;
      }
        if ((loadingMoreUnboundListener == null) != (that.loadingMoreUnboundListener == null)) {
          return false;
      }
        if ((loadingMoreVisibilityStateChangedListener == null) != (that.loadingMoreVisibilityStateChangedListener == null)) {
          return false;
      }
        if ((loadingMoreVisibilityChangedListener == null) != (that.loadingMoreVisibilityChangedListener == null)) {
          return false;
      }
        // Comparing the click listener only by null-ness matches the diff in the two-argument
        // bind, where a swap between two non-null listeners is also not applied.
        if ((onClickItemListener == null) != (that.onClickItemListener == null)) {
          return false;
      }
      return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (loadingMoreBoundListener != null ? 1 : 0);
    result = 31 * result + (loadingMoreUnboundListener != null ? 1 : 0);
    result = 31 * result + (loadingMoreVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (loadingMoreVisibilityChangedListener != null ? 1 : 0);
    // With every field counted as 0 or 1, two models with the same base hash and the same set of
    // non-null fields hash alike.
    result = 31 * result + (onClickItemListener != null ? 1 : 0);
    return result;
  }

      @Override
      public String toString() {
        // Prints the listener object itself, so the output shows that instance's toString.
        return "LoadingMoreViewModel_{"
            + "onClickItemListener_OnClickListener="
            + onClickItemListener
            + "}"
            + super.toString();
      }

  @Override
  public int getViewType() {
    // A constant 0 rather than a value taken from a layout, since this model has no layout
    // resource.
    return 0;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always the whole span count, so in a 3-span grid the row takes all 3 spans.
    return totalSpanCount;
  }
}
