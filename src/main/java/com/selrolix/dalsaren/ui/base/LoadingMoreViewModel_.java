/*
 * Describes one full-width loading-more row to the Epoxy list: it holds bind, unbind and
 * visibility listeners plus an optional item-click listener, and applies them to a LoadingMoreView
 * built in code. Each chainable setter stores its value and calls onMutation, and one bit in a
 * BitSet remembers whether the click listener was ever assigned. On binding, bind gives the view
 * either the stored listener or, if none was assigned, the view's own default; the two-argument
 * bind skips that step when a previous model of this type already matches. Equality and hashing
 * look only at whether each listener is null, so replacing one non-null listener with another does
 * not make the model differ. unbind detaches the listener and clears the view so it can be reused.
 */
package com.selrolix.dalsaren.ui.base;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

import java.util.BitSet;

public class LoadingMoreViewModel_ extends EpoxyModel<LoadingMoreView> implements GeneratedModel<LoadingMoreView>, LoadingMoreViewModelBuilder {
  private OnModelBoundListener<LoadingMoreViewModel_, LoadingMoreView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<LoadingMoreViewModel_, LoadingMoreView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<LoadingMoreViewModel_, LoadingMoreView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<LoadingMoreViewModel_, LoadingMoreView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 is set whenever either onClickItemListener setter runs, even with null, and is cleared
   * by reset; bind reads it to tell "set to null" apart from "never set".
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);
  private View.OnClickListener onClickItemListener_OnClickListener = null;

  @Override
  public void addTo(EpoxyController controller) {
    // Base registration comes first, then addWithDebugValidation records the state that
    // handlePreBind and handlePostBind later check for changes.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof LoadingMoreViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    LoadingMoreViewModel_ that = (LoadingMoreViewModel_) o;
    // Listeners count only by nullness, so two models with different non-null click handlers are
    // equal and a diff never rebinds just because a handler instance changed.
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
    if ((onClickItemListener_OnClickListener == null) != (that.onClickItemListener_OnClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int getDefaultLayout() {
    // This model makes its view in buildView, so it has no layout id to return.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int hashCode() {
    // Mirrors equals: each listener contributes 1 or 0 after multiplying by 31, so models that are
    // equal also hash equally.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onClickItemListener_OnClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "LoadingMoreViewModel_{"
        + "onClickItemListener_OnClickListener=" + onClickItemListener_OnClickListener
        + "}"
        + super.toString();
  }

  @Override
  public LoadingMoreView buildView(ViewGroup parent) {
    LoadingMoreView v = new LoadingMoreView(parent.getContext());
    // Width fills the parent and height wraps the content, so the row spans the list horizontally.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePostBind(final LoadingMoreView object, int position) {
    // The bound listener runs first, and the check afterwards fails if it or anything else changed
    // the model during binding.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final LoadingMoreView object,
      final int position) {
    // Fails the bind if the model was changed after it was added to the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public LoadingMoreViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public LoadingMoreViewModel_ layout(int layoutRes) {
    // Rejected for the same reason getDefaultLayout throws: views come only from buildView.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public LoadingMoreViewModel_ onBind(
      OnModelBoundListener<LoadingMoreViewModel_, LoadingMoreView> listener) {
    // onMutation comes before the write so the base model can detect changes made after the model
    // was added.
    onMutation();
    onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public LoadingMoreViewModel_ onUnbind(
      OnModelUnboundListener<LoadingMoreViewModel_, LoadingMoreView> listener) {
    onMutation();
    onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public LoadingMoreViewModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    // Clearing the bit makes a later bind use the view's default click listener again until a
    // setter runs.
    assignedAttributes_epoxyGeneratedModel.clear();
    onClickItemListener_OnClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public void unbind(final LoadingMoreView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // Detaches the click handler and clears the view so a recycled view keeps nothing from this
    // model.
    object.setOnClickItemListener((View.OnClickListener) null);
    object.clear();
  }

  @Override
  public LoadingMoreViewModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public LoadingMoreViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public LoadingMoreViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LoadingMoreViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<LoadingMoreViewModel_, LoadingMoreView> onVisibilityChanged) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onVisibilityChanged;
    return this;
  }

  @Override
  public void onVisibilityChanged(final float percentVisibleHeight,
      final float percentVisibleWidth, final int visibleHeight, final int visibleWidth,
      LoadingMoreView object) {
    if (this.onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      // The registered listener is told before the base model's handler runs, and
      // onVisibilityStateChanged uses the same order.
      this.onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public LoadingMoreViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LoadingMoreViewModel_, LoadingMoreView> onVisibilityStateChanged) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onVisibilityStateChanged;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(final int visibilityState,
      LoadingMoreView object) {
    if (this.onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      this.onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void bind(LoadingMoreView object) {
    super.bind(object);
    // If the bit is set, the stored listener is passed even when it is null; if not, the view's
    // no-arg setter supplies its default.
    if (assignedAttributes_epoxyGeneratedModel.get(0)) {
      object.setOnClickItemListener(onClickItemListener_OnClickListener);
    } else {
      // Unassigned: fall back to the view's default listener
      object.setOnClickItemListener();
    }
  }

  @Override
  public void bind(LoadingMoreView object, EpoxyModel previousModel) {
    // A previous model of another type gives nothing to compare against, so a full bind is done.
    if (!(previousModel instanceof LoadingMoreViewModel_)) {
      bind(object);
      return;
    }
    LoadingMoreViewModel_ that = (LoadingMoreViewModel_) previousModel;
    super.bind(object);
    if (assignedAttributes_epoxyGeneratedModel.get(0)) {
      // The listener is re-set only if the previous model never assigned one or the nullness
      // differs; for example, with old handler A and new handler B, both assigned and non-null,
      // the view is left with the handler it already has, matching equals.
      if (!that.assignedAttributes_epoxyGeneratedModel.get(0) || (onClickItemListener_OnClickListener == null) != (that.onClickItemListener_OnClickListener == null)) {
        object.setOnClickItemListener(onClickItemListener_OnClickListener);
      }
    } else {
      // Unassigned now but assigned before, so the view's default is restored; if both are
      // unassigned, the view already has its default.
      if (that.assignedAttributes_epoxyGeneratedModel.get(0)) {
        object.setOnClickItemListener();
      }
    }
  }

  @Override
  public LoadingMoreViewModel_ onClickItemListener(View.OnClickListener onClickItemListener) {
    // The listener is marked as assigned before it is stored, so passing null still overrides the
    // view's default with null.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.onClickItemListener_OnClickListener = onClickItemListener;
    return this;
  }

  public View.OnClickListener onClickItemListener() {
    return onClickItemListener_OnClickListener;
  }

  @Override
  public LoadingMoreViewModel_ onClickItemListener(
      OnModelClickListener<LoadingMoreViewModel_, LoadingMoreView> onClickItemListener) {
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    if (onClickItemListener == null) {
      this.onClickItemListener_OnClickListener = null;
    } else {
      // Wraps a listener that receives the model and view into a View.OnClickListener so bind can
      // hand it to the view; null stays null and still counts as assigned.
      this.onClickItemListener_OnClickListener = new WrappedEpoxyModelClickListener<>(onClickItemListener);
    }
    return this;
  }

  @Override
  public LoadingMoreViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LoadingMoreViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public LoadingMoreViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public LoadingMoreViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LoadingMoreViewModel_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public LoadingMoreViewModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public int getSpanSize(int spanCount, int position, int itemCount) {
    // Returning the whole span count makes the row fill a full line in a grid layout.
    return spanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public boolean shouldSaveViewState() {
    // Asks the base model to save and restore this view's state across recycling.
    return true;
  }
}
