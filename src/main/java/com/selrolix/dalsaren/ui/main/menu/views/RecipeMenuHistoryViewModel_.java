/*
 * An Epoxy model that builds a RecipeMenuHistoryView in code, with match-parent width and
 * wrap-content height, and carries one optional click listener. Bit 0 of assignedFlags records
 * whether withOnClickItemListener was called. The bind methods use that bit to choose between
 * setting the listener and resetting it, and the diffing bind touches the view only when the
 * listener's presence differs from the previous model's. Lifecycle listeners are called around
 * binds, unbinds and visibility changes, and equals and hashCode compare all listeners only by
 * whether they are set.
 */
package com.selrolix.dalsaren.ui.main.menu.views;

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

public class RecipeMenuHistoryViewModel_ extends EpoxyModel<RecipeMenuHistoryView> implements GeneratedModel<RecipeMenuHistoryView> {
  /**
   * Bit 0 is set by withOnClickItemListener even when the listener passed is null and is not
   * cleared in this class, so it tells an explicit null apart from never assigning one.
   */
  public final BitSet assignedFlags = new BitSet(1);

  public OnModelBoundListener<RecipeMenuHistoryViewModel_, RecipeMenuHistoryView> onBoundListener;

  public OnModelUnboundListener<RecipeMenuHistoryViewModel_, RecipeMenuHistoryView> onUnboundListener;

  public OnModelVisibilityStateChangedListener<RecipeMenuHistoryViewModel_, RecipeMenuHistoryView> onVisibilityStateChangedListener;

  public OnModelVisibilityChangedListener<RecipeMenuHistoryViewModel_, RecipeMenuHistoryView> onVisibilityChangedListener;

  public View.OnClickListener onClickItemListener_OnClickListener = null;

  @Override
  public void Ooooooooo(RecipeMenuHistoryView object) {
    super.Ooooooooo(object);
    if (onUnboundListener != null) {
      onUnboundListener.onModelUnbound(this, object);
    }
    // After the unbound listener runs, the view's click listener is cleared so a recycled view
    // keeps no listener from this model.
    object.setOnClickItemListener(null);
  }

  @Override
  public void onVisibilityStateChanged(int position, RecipeMenuHistoryView object) {
    if (onVisibilityStateChangedListener != null) {
      onVisibilityStateChangedListener.onVisibilityStateChanged(this, object, position);
    }
    super.onVisibilityStateChanged(position, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, RecipeMenuHistoryView object) {
    if (onVisibilityChangedListener != null) {
      onVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public RecipeMenuHistoryViewModel_ withOnClickItemListener(
      View.OnClickListener onClickListener) {
    // The flag is set before Sssssss and the field assignment, so it holds even when null is
    // passed.
    assignedFlags.set(0);
    Sssssss();
    this.onClickItemListener_OnClickListener = onClickListener;
    return this;
  }

  @Override
  public void OO0000000(EpoxyController controller) {
    super.OO0000000(controller);
    OO000000(controller);
  }

  @Override
  public void handlePostBind(RecipeMenuHistoryView object, int position) {
    if (onBoundListener != null) {
      onBoundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public RecipeMenuHistoryView buildView(ViewGroup parent) {
    // Each view is created from the parent's context rather than inflated, which is why OO0 below
    // throws instead of returning a layout.
    RecipeMenuHistoryView view = new RecipeMenuHistoryView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void bind(RecipeMenuHistoryView object, EpoxyModel previousModel) {
    // With no previous model of this type there is nothing to diff against, so the full binding in
    // OO00000 runs.
    if (!(previousModel instanceof RecipeMenuHistoryViewModel_)) {
      OO00000(object);
      return;
    }
    RecipeMenuHistoryViewModel_ that = (RecipeMenuHistoryViewModel_) previousModel;
    // Calling super directly skips this class's OO00000, so the click listener is handled only by
    // the comparison below.
    super.OO00000(object);
    // Only touch the click listener when it differs from the previously bound model.
    if (assignedFlags.get(0)) {
      // The listener is reapplied when the previous model never assigned one or when exactly one
      // of the two is null. Two non-null listeners count as the same, in line with equals, so in
      // that case the view is left as it is.
      if (!that.assignedFlags.get(0) || (onClickItemListener_OnClickListener == null) != (that.onClickItemListener_OnClickListener == null)) {
        object.setOnClickItemListener(onClickItemListener_OnClickListener);
      }
    } else if (that.assignedFlags.get(0)) {
      // The current model never assigned a listener but the previous one did, so the view's
      // listener is reset.
      object.resetOnClickItemListener();
    }
  }

  @Override
  public void OO00000(RecipeMenuHistoryView object) {
    super.OO00000(object);
    // An assigned listener, including an explicit null, is passed to the view; otherwise the
    // view's reset method runs.
    if (assignedFlags.get(0)) {
      object.setOnClickItemListener(onClickItemListener_OnClickListener);
    } else {
      object.resetOnClickItemListener();
    }
  }

  @Override
  public boolean Ooooooooooo() {
    return true;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof RecipeMenuHistoryViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    RecipeMenuHistoryViewModel_ that = (RecipeMenuHistoryViewModel_) o;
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
    // The click listener is compared by presence only, like the lifecycle listeners.
    if ((onClickItemListener_OnClickListener == null) != (that.onClickItemListener_OnClickListener == null)) {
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
    result = 31 * result + (onClickItemListener_OnClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RecipeMenuHistoryViewModel_{"
        + "onClickItemListener_OnClickListener=" + onClickItemListener_OnClickListener
        + "}"
        + super.toString();
  }

  public RecipeMenuHistoryViewModel_ withText(CharSequence val) {
    // The given text is used only as this model's id through super.id; no text is stored on the
    // model.
    super.id(val);
    return this;
  }

  @Override
  public RecipeMenuHistoryViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public int OO0() {
    // Callers must not ask this model for a layout resource, since buildView creates the view
    // directly.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, RecipeMenuHistoryView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public int QQOOOOOO() {
    return 0;
  }

  @Override
  public int QQOOOOOOO(int width, int widthSpec, int heightSpec) {
    // Returns the width it is given, ignoring both measure specs.
    return width;
  }
}
