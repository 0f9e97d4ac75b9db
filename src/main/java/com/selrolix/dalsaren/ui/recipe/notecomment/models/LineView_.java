/*
 * Wraps the line row model for an Epoxy controller; it holds no data of its own, only four
 * optional public listeners. Bind, unbind and visibility callbacks reach those listeners as well
 * as the base class. addTo records the model's state so the pre-bind and post-bind checks can
 * detect changes. Equality and hashing add to the base result only whether each listener is set.
 * The EpoxyModel overrides forward to the fluent methods and return this instance.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment.models;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import android.view.ViewParent;

/**
 * Epoxy model built on {@link LineView}, adding listener hooks and fluent setters.
 */
public class LineView_ extends LineView implements GeneratedModel<LineView.LineViewHolder>, LineViewBuilder {
  /**
   * Set directly by callers; only whether each is null counts toward equals and hashCode.
   */
  public OnModelVisibilityChangedListener<LineView_, LineViewHolder> visibilityChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<LineView_, LineViewHolder> visibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelUnboundListener<LineView_, LineViewHolder> onModelUnboundListener_epoxyGeneratedModel;
  public OnModelBoundListener<LineView_, LineViewHolder> onModelBoundListener_epoxyGeneratedModel;

  public LineView_ idWithTwoLongs(long id1, long id2) {
    // Like each fluent id method here, this forwards to the matching base id overload and returns
    // this for chaining.
    super.id(id1, id2);
    return this;
  }

  public LineView_ idWithLong(long id) {
    super.id(id);
    return this;
  }

  public LineView_ hideModel() {
    super.hide();
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder, final LineViewHolder holder,
      final int position) {
    // Fails if the model's state differs from what addTo recorded, meaning it was changed after
    // being added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(LineViewHolder holder, int position) {
    // The bound listener runs before the post-bind check, so changes it makes to the model are
    // caught there.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public LineViewHolder createNewHolder(ViewParent parent) {
    return new LineViewHolder();
  }

  @Override
  public int getDefaultLayout() {
    // Layout resource inflated unless withLayout sets another.
    return 2131493047;
  }

  public LineView_ showModel() {
    super.show();
    return this;
  }

  public LineView_ resetModel() {
    // Clears all four listeners before the base reset; there is no other state of its own to
    // restore.
    onModelBoundListener_epoxyGeneratedModel = null;
    visibilityStateChangedListener_epoxyGeneratedModel = null;
    visibilityChangedListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    super.reset();
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, LineViewHolder holder) {
    // The attached listener hears of the new state before the base class handles it.
    if (visibilityStateChangedListener_epoxyGeneratedModel != null) {
      visibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, LineViewHolder holder) {
    if (visibilityChangedListener_epoxyGeneratedModel != null) {
      // Passes the visible percentages and pixel sizes on unchanged, in the listener's own
      // argument order with the holder second.
      visibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  public LineView_ withLayout(int layout) {
    super.layout(layout);
    return this;
  }

  public LineView_ idWithNumbers(Number... keys) {
    super.id(keys);
    return this;
  }

  public LineView_ idWithStrings(CharSequence charSequence,
      CharSequence... charSequences) {
    super.id(charSequence, charSequences);
    return this;
  }

  public LineView_ idWithSequenceAndLong(CharSequence charSequence, long id) {
    super.id(charSequence, id);
    return this;
  }

  public LineView_ idWithSequence(CharSequence charSequence) {
    super.id(charSequence);
    return this;
  }

  @Override
  public void unbind(LineViewHolder holder) {
    // Base unbinding finishes before the unbound listener is called.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  public LineView_ withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  public LineView_ showWithVisibility(boolean shouldShow) {
    super.show(shouldShow);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the state after adding so the later mutation checks have a reference.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof LineView_)) return false;
    if (!super.equals(o)) return false;
    LineView_ that = (LineView_) o;
    // With no fields of its own, two models with the same base state are equal whenever the same
    // listeners are set, whatever the listener instances are.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((visibilityStateChangedListener_epoxyGeneratedModel == null) != (that.visibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((visibilityChangedListener_epoxyGeneratedModel == null) != (that.visibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Matches equals: each presence adds a 1 or 0 term as result = 31 * result + term, so base
    // hash 5 with only the bound listener set becomes 156 after the first step.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  @Override
  public EpoxyModel hide() {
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
  public LineView_ id(CharSequence id) {
    idWithSequence(id);
    return this;
  }

  @Override
  public String toString() {
    // There are no fields of its own to print, so only the empty braces come before the base
    // description.
    return "LineView_{" +
        "}" + super.toString();
  }
}
