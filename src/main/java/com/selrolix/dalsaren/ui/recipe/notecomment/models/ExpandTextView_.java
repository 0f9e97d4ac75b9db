/*
 * Wraps the expand-text row model for an Epoxy controller. Its setters call onMutation before
 * changing the expand flag or the expand listener, so a change made after the model was added is
 * caught. Bind, unbind and visibility callbacks reach the optional public listeners as well as the
 * base class. equals and hashCode add the expanded flag, the expand listener and whether each
 * listener is set; addTo records that state, and handlePreBind and handlePostBind check it has not
 * changed. The EpoxyModel overrides at the end forward to the fluent variants and return this.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment.models;

import android.view.ViewParent;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Epoxy model built on {@link ExpandTextView}, adding listener hooks and fluent setters.
 */
public class ExpandTextView_ extends ExpandTextView implements GeneratedModel<ExpandTextView.ExpandTextViewHolder>, ExpandTextViewBuilder {
  /**
   * Optional callbacks set directly by callers; equals and hashCode look only at whether each one
   * is null, never at which instance it is.
   */
  public OnModelVisibilityChangedListener<ExpandTextView_, ExpandTextViewHolder> visibilityChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<ExpandTextView_, ExpandTextViewHolder> visibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelUnboundListener<ExpandTextView_, ExpandTextViewHolder> onModelUnboundListener_epoxyGeneratedModel;
  public OnModelBoundListener<ExpandTextView_, ExpandTextViewHolder> onModelBoundListener_epoxyGeneratedModel;

  @Override
  public ExpandTextViewBuilder setOnExpandListener(
      ExpandTextView.OnExpandListener expandListener) {
    // Goes through setExpandListenerModel so the mutation check runs before the listener is
    // stored.
    setExpandListenerModel(expandListener);
    return this;
  }

  @Override
  public ExpandTextViewHolder createNewHolder(ViewParent parent) {
    return new ExpandTextViewHolder();
  }

  @Override
  public int getDefaultLayout() {
    // Layout resource inflated for this row unless withLayout supplies another.
    return 2131493046;
  }

  @Override
  public void unbind(ExpandTextViewHolder holder) {
    // Base unbinding runs first, so the unbound listener is called only after super.unbind has
    // finished with the holder.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  public ExpandTextView_ idWithSequenceAndLong(CharSequence charSequence, long id) {
    super.id(charSequence, id);
    return this;
  }

  public ExpandTextView_ idWithSequence(CharSequence charSequence) {
    super.id(charSequence);
    return this;
  }

  public ExpandTextView_ idWithTwoLongs(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  public ExpandTextView_ idWithLong(long id) {
    super.id(id);
    return this;
  }

  public ExpandTextView_ hideModel() {
    super.hide();
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder,
      final ExpandTextViewHolder holder, final int position) {
    // Compares the current state with what addTo recorded; a setter called between adding and
    // binding fails here, and the message names that window.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(ExpandTextViewHolder holder, int position) {
    // The bound listener runs before the second check, so a listener that changes the model during
    // bind is caught by it.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public ExpandTextView_ setExpandListenerModel(OnExpandListener expandListener) {
    // Must come before the assignment: if the model is already added, the failure happens before
    // expandListener changes.
    onMutation();
    this.expandListener = expandListener;
    return this;
  }

  public ExpandTextView_ setExpandFluent(boolean expand) {
    onMutation();
    // Expanded state lives in the base class and is written through setExpanded2.
    super.setExpanded2(expand);
    return this;
  }

  public ExpandTextView_ withSpanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  public ExpandTextView_ showWithVisibility(boolean shouldShow) {
    super.show(shouldShow);
    return this;
  }

  public ExpandTextView_ showModel() {
    super.show();
    return this;
  }

  public ExpandTextView_ resetModel() {
    // Returns the model to its empty state: all four listeners cleared, expanded false and no
    // expand listener, then the base reset. These writes skip onMutation.
    visibilityChangedListener_epoxyGeneratedModel = null;
    visibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelBoundListener_epoxyGeneratedModel = null;
    super.setExpanded2(false);
    expandListener = null;
    super.reset();
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ExpandTextViewHolder holder) {
    // The attached listener is told first, and then the base class handles the state change.
    if (visibilityStateChangedListener_epoxyGeneratedModel != null) {
      visibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ExpandTextViewHolder holder) {
    if (visibilityChangedListener_epoxyGeneratedModel != null) {
      visibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  public ExpandTextView_ withLayout(int layout) {
    super.layout(layout);
    return this;
  }

  public ExpandTextView_ idWithNumbers(Number... keys) {
    super.id(keys);
    return this;
  }

  public ExpandTextView_ idWithStrings(CharSequence charSequence,
      CharSequence... charSequences) {
    super.id(charSequence, charSequences);
    return this;
  }

  @Override
  public ExpandTextViewBuilder setExpanded(boolean expand) {
    // Builder entry point; setExpandFluent adds the mutation check before writing the flag.
    setExpandFluent(expand);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // After the base add, the current state is recorded so handlePreBind and handlePostBind can
    // detect later changes.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ExpandTextView_)) return false;
    if (!super.equals(o)) return false;
    ExpandTextView_ that = (ExpandTextView_) o;
    // Listeners affect equality only by presence. Two models that both have some visibility
    // listener compare equal even if the listeners differ, so swapping one listener for another is
    // not seen as a change.
    if ((visibilityChangedListener_epoxyGeneratedModel == null) != (that.visibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((visibilityStateChangedListener_epoxyGeneratedModel == null) != (that.visibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (isExpanded() != that.isExpanded()) {
      return false;
    }
    // The expand listener, unlike the four above, is compared with equals. A new listener object
    // that keeps Object.equals makes two otherwise identical models unequal.
    if (expandListener != null ? !expandListener.equals(that.expandListener) : that.expandListener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds in the same fields equals checks, each step as result = 31 * result + term, with
    // presence terms of 1 or 0. For example, base hash 2 with the bound listener set gives 31 * 2
    // + 1 = 63 after the first step.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (isExpanded() ? 1 : 0);
    result = 31 * result + (expandListener != null ? expandListener.hashCode() : 0);
    return result;
  }

  @Override
  public EpoxyModel hide() {
    // These EpoxyModel overrides forward to the named fluent methods, so whichever name a caller
    // uses, the same base call runs and the same instance is returned.
    hideModel();
    return this;
  }

  @Override
  public EpoxyModel id(long id) {
    idWithLong(id);
    return this;
  }

  @Override
  public EpoxyModel layout(int layoutRes) {
    withLayout(layoutRes);
    return this;
  }

  @Override
  public EpoxyModel reset() {
    resetModel();
    return this;
  }

  @Override
  public EpoxyModel show() {
    showModel();
    return this;
  }

  @Override
  public EpoxyModel spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    withSpanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public EpoxyModel id(long id1, long id2) {
    idWithTwoLongs(id1, id2);
    return this;
  }

  @Override
  public EpoxyModel show(boolean show) {
    showWithVisibility(show);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence key, long id) {
    idWithSequenceAndLong(key, id);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence key, CharSequence[] keys) {
    idWithStrings(key, keys);
    return this;
  }

  @Override
  public EpoxyModel id(Number[] keys) {
    idWithNumbers(keys);
    return this;
  }

  @Override
  public ExpandTextView_ id(CharSequence id) {
    idWithSequence(id);
    return this;
  }

  @Override
  public String toString() {
    // Prints the expanded flag and the expand listener, then appends the base class description.
    return "ExpandTextView_{" +
        "expand=" + isExpanded() +
        ", expandListener=" + expandListener +
        "}" + super.toString();
  }
}
