/*
 * Epoxy model for the empty-notes row. It adds bind and visibility listeners, state checks and
 * chainable setters on top of EmptyNoteView. Setters run onMutation before storing a value, so a
 * model that is already added cannot be changed. The pre- and post-bind hooks recheck the state
 * recorded in addTo. Each EpoxyModel and EmptyNoteViewBuilder override forwards to a with* or
 * update* method, which calls the superclass and returns this. equals and hashCode count listeners
 * only by presence, so replacing one non-null click listener with another does not make the row
 * look changed.
 */
package com.selrolix.dalsaren.ui.main.profile.note;

import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class EmptyNoteView_ extends EmptyNoteView
    implements GeneratedModel<EmptyNoteView.EmptyViewHolder>, EmptyNoteViewBuilder {
  /**
   * Called after each bind with this model, the holder and the adapter position. Only whether it
   * is null counts toward equals and hashCode, and the same holds for the three listeners below.
   */
  public OnModelBoundListener<EmptyNoteView_, EmptyNoteView.EmptyViewHolder> boundListener;
  public OnModelUnboundListener<EmptyNoteView_, EmptyNoteView.EmptyViewHolder> unboundListener;
  public OnModelVisibilityStateChangedListener<EmptyNoteView_, EmptyNoteView.EmptyViewHolder> onVisibilityStateChanged_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<EmptyNoteView_, EmptyNoteView.EmptyViewHolder> onVisibilityChanged_epoxyGeneratedModel;

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final EmptyNoteView.EmptyViewHolder object, final int position) {
    // Compares the current state with the state recorded in addTo, so an edit made between adding
    // and binding is caught here rather than showing stale content.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final EmptyNoteView.EmptyViewHolder object, final int position) {
    // The listener runs before the second check, so a change made by the bind or by this listener
    // is also caught at this position.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public EmptyNoteView.EmptyViewHolder createNewHolder(ViewParent parent) {
    return new EmptyNoteView.EmptyViewHolder();
  }

  @Override
  public int getDefaultLayout() {
    // Default layout resource, used unless withLayout sets another one.
    return 2131493033;
  }

  @Override
  public void unbind(EmptyNoteView.EmptyViewHolder object) {
    // The superclass unbind runs before the unbound listener is told.
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  /**
   * @param onClickButtonListener
   * @return this, for chaining config.
   */

  public EmptyNoteView_ updateOnClickButtonListener(View.OnClickListener onClickButtonListener) {
    // onMutation has to come before the store, so a model already added to a controller is
    // rejected before its state changes.
    onMutation();
    super.setOnClickButtonListener(onClickButtonListener);
    return this;
  }

  public EmptyNoteView_ withLayout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  /**
   * Each withId* method passes its arguments to the matching EpoxyModel id overload, which sets
   * the single long id used to match rows when diffing.
   */
  public EmptyNoteView_ withIdNumbers(Number... value) {
    super.id(value);
    return this;
  }

  public EmptyNoteView_ withIdSequences(CharSequence value1,
      CharSequence... value2) {
    super.id(value1, value2);
    return this;
  }

  public EmptyNoteView_ withIdSequenceLong(CharSequence value, long value2) {
    super.id(value, value2);
    return this;
  }

  public EmptyNoteView_ withIdSequence(CharSequence value) {
    super.id(value);
    return this;
  }

  public EmptyNoteView_ withIdLongs(long value1, long value2) {
    super.id(value1, value2);
    return this;
  }

  public EmptyNoteView_ withIdLong(long value) {
    super.id(value);
    return this;
  }

  public EmptyNoteView_ withHide() {
    super.hide();
    return this;
  }

  public EmptyNoteView_ withSpanSizeOverride(
      SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  public EmptyNoteView_ withShowFlag(boolean show) {
    super.show(show);
    return this;
  }

  public EmptyNoteView_ withShowDefault() {
    super.show();
    return this;
  }

  /**
   * The listeners and the click listener are cleared here and the remaining model state is left to
   * super.reset. reset() leads here, so the model can be reused with nothing left over.
   */
  public EmptyNoteView_ clearAndReset() {
    boundListener = null;
    unboundListener = null;
    onVisibilityStateChanged_epoxyGeneratedModel = null;
    onVisibilityChanged_epoxyGeneratedModel = null;
    super.setOnClickButtonListener(null);
    super.reset();
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, EmptyNoteView.EmptyViewHolder object)
     {
    // The external listener sees the new state before the superclass handles it. The same order is
    // used in onVisibilityChanged.
    if (onVisibilityStateChanged_epoxyGeneratedModel != null) {
      onVisibilityStateChanged_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, EmptyNoteView.EmptyViewHolder object) {
    if (onVisibilityChanged_epoxyGeneratedModel != null) {
      onVisibilityChanged_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void addTo(EpoxyController controller) {
    // After the superclass adds the model, addWithDebugValidation records its state for the pre-
    // and post-bind checks.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof EmptyNoteView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    EmptyNoteView_ that = (EmptyNoteView_) o;
    // Listeners match by presence only. Two models holding different non-null listeners are equal,
    // but a model with a listener and one without are not.
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((onVisibilityStateChanged_epoxyGeneratedModel == null) != (that.onVisibilityStateChanged_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityChanged_epoxyGeneratedModel == null) != (that.onVisibilityChanged_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((getOnClickButtonListener() == null) != (that.getOnClickButtonListener() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 31 and adds 1 for a set listener or 0 for none. With super hash h
    // and only the click listener set, the result is 31⁵·h + 1.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChanged_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChanged_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getOnClickButtonListener() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints the click listener and then the superclass description.
    return "EmptyNoteView_{" +
        "onClickButtonListener=" + getOnClickButtonListener() +
        "}" 
     + super.toString();
  }

  /**
   * The overrides below satisfy EpoxyModel and EmptyNoteViewBuilder by delegating to the with* and
   * update* methods, so both entry points set the same state.
   */
  @Override
  public EpoxyModel hide() {
    withHide();
    return this;
  }

  @Override
  public EpoxyModel id(long id) {
    withIdLong(id);
    return this;
  }

  @Override
  public EpoxyModel layout(int layoutRes) {
    withLayout(layoutRes);
    return this;
  }

  @Override
  public EmptyNoteViewBuilder onClickButtonListener(View.OnClickListener onClickButtonListener) {
    updateOnClickButtonListener(onClickButtonListener);
    return this;
  }

  /**
   * Calling reset by its base-class name also drops the listeners, because it goes through
   * clearAndReset.
   */
  @Override
  public EpoxyModel reset() {
    clearAndReset();
    return this;
  }

  @Override
  public EpoxyModel show() {
    withShowDefault();
    return this;
  }

  @Override
  public EpoxyModel spanSizeOverride(
      SpanSizeOverrideCallback spanSizeCallback) {
    withSpanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public EpoxyModel id(long id1, long id2) {
    withIdLongs(id1, id2);
    return this;
  }

  @Override
  public EpoxyModel show(boolean show) {
    withShowFlag(show);
    return this;
  }

  /**
   * Same effect as id(CharSequence), but returns the EpoxyModel type.
   */
  public EpoxyModel id_2(CharSequence id) {
    withIdSequence(id);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence key, long id2) {
    withIdSequenceLong(key, id2);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence key1, CharSequence... key2) {
    withIdSequences(key1, key2);
    return this;
  }

  @Override
  public EpoxyModel id(Number... id) {
    withIdNumbers(id);
    return this;
  }

  /**
   * Returns EmptyNoteView_, so a chain keeps access to this model's own setters.
   */
  @Override
  public EmptyNoteView_ id(CharSequence id) {
    withIdSequence(id);
    return this;
  }
}
