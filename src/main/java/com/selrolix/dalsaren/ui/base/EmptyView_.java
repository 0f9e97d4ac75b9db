/*
 * Turns EmptyView into an Epoxy model with chainable setters. Each property setter calls
 * onMutation before it delegates to the parent, so Epoxy's debug validation in handlePreBind and
 * handlePostBind can catch changes made after the model was added to a controller. The model also
 * holds four optional lifecycle listeners, one each for bound, unbound, visibility and visibility
 * state, and calls them from the matching callbacks. equals and hashCode compare vertical bias,
 * text and button text by value, but compare listeners only by whether they are set.
 */
package com.selrolix.dalsaren.ui.base;

import android.view.View;
import android.view.ViewParent;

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

/**
 * Implements EmptyViewBuilder so callers can chain setters, because every override here returns
 * this as the concrete EmptyView_.
 */
public class EmptyView_ extends EmptyView implements GeneratedModel<EmptyView.EmptyViewHolder>, EmptyViewBuilder {
  private OnModelBoundListener<EmptyView_, EmptyViewHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<EmptyView_, EmptyViewHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<EmptyView_, EmptyViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<EmptyView_, EmptyViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public EmptyView_() {
    super();
  }

  @Override
  public int getDefaultLayout() {
    return 2131493149;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state when it is added, so that the two later
    // validateStateHasNotChangedSinceAdded calls have something to compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof EmptyView_)) return false;
    if (!super.equals(o)) return false;
    EmptyView_ that = (EmptyView_) o;
    // Listeners count only by null-ness, so two models holding different non-null listeners, such
    // as a fresh lambda on each build, are not made unequal by them.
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
    // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which the plain
    // == operator does not.
    if (Float.compare(that.getVerticalBias(), getVerticalBias()) != 0) {
      return false;
    }
    if (getText() != null ? !getText().equals(that.getText()) : that.getText() != null) {
      return false;
    }
    if (getButtonText() != null ? !getButtonText().equals(that.getButtonText()) : that.getButtonText() != null) {
      return false;
    }
    // The click listener is also compared only by whether it is set, not by identity.
    return (getOnClickButtonListener() == null) == (that.getOnClickButtonListener() == null);
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Each listener adds 1 when set and 0 when not, which mirrors equals, so models that equals
    // calls equal also hash alike.
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // Both 0.0f and -0.0f pass the != +0.0f test as false and add 0. A bias of 0.5f adds
    // floatToIntBits(0.5f), which is 0x3F000000.
    _result = 31 * _result + (getVerticalBias() != +0.0f ? Float.floatToIntBits(getVerticalBias()) : 0);
    _result = 31 * _result + (getText() != null ? getText().hashCode() : 0);
    _result = 31 * _result + (getButtonText() != null ? getButtonText().hashCode() : 0);
    _result = 31 * _result + (getOnClickButtonListener() == null ? 0 : 1);
    return _result;
  }

  @Override
  public String toString() {
    return "EmptyView_{" +
        "verticalBias=" + getVerticalBias() +
        ", text=" + getText() +
        ", buttonText=" + getButtonText() +
        ", onClickButtonListener=" + getOnClickButtonListener() +
        "}" + super.toString();
  }

  @Override
  public void unbind(EmptyViewHolder holder) {
    super.unbind(holder);
    // The unbound listener runs after the parent has finished its own unbind.
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public EmptyView_ buttonText(String buttonText) {
    // Lets Epoxy's debug validation reject a change to a model that is already added to a
    // controller.
    onMutation();
    super.setButtonText(buttonText);
    return this;
  }

  /**
   * This getter shares its name with the setter but only reads the value, so it skips onMutation.
   */
  public String buttonText() {
    return super.getButtonText();
  }

  @Override
  public EmptyViewHolder createNewHolder(ViewParent parent) {
    return new EmptyViewHolder();
  }

  @Override
  public EmptyView_ hide() {
    super.hide();
    return this;
  }

  @Override
  public EmptyView_ onBind(OnModelBoundListener<EmptyView_, EmptyViewHolder> onModelBoundListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public EmptyView_ onUnbind(OnModelUnboundListener<EmptyView_, EmptyViewHolder> onModelUnboundListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public EmptyView_ reset() {
    // Restores the defaults. Text and button text become empty strings, not null, so equals will
    // see a reset model as different from one whose text is null.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setVerticalBias(0F);
    super.setText("");
    super.setButtonText("");
    super.setOnClickButtonListener(null);
    super.reset();
    return this;
  }

  @Override
  public EmptyView_ text(String text) {
    onMutation();
    super.setText(text);
    return this;
  }

  public String text() {
    return super.getText();
  }

  @Override
  public EmptyView_ verticalBias(float verticalBias) {
    onMutation();
    super.setVerticalBias(verticalBias);
    return this;
  }

  public float verticalBias() {
    return super.getVerticalBias();
  }

  @Override
  public EmptyView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public EmptyView_ onClickButtonListener(OnModelClickListener<EmptyView_, EmptyViewHolder> onClickButtonListener_epoxyGeneratedModel) {
    onMutation();
    // A null argument clears the listener instead of wrapping null. A non-null one is wrapped so
    // the click is reported with this model and its holder.
    if (onClickButtonListener_epoxyGeneratedModel == null) {
      super.setOnClickButtonListener(null);
    } else {
      super.setOnClickButtonListener(new WrappedEpoxyModelClickListener<>(onClickButtonListener_epoxyGeneratedModel));
    }
    return this;
  }

  @Override
  public EmptyView_ onClickButtonListener(View.OnClickListener onClickButtonListener) {
    onMutation();
    // A plain View.OnClickListener is stored as given, with no wrapping.
    super.setOnClickButtonListener(onClickButtonListener);
    return this;
  }

  @Override
  public EmptyView_ onVisibilityChanged(OnModelVisibilityChangedListener<EmptyView_, EmptyViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public EmptyView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<EmptyView_, EmptyViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    return this;
  }

  public View.OnClickListener onClickButtonListener() {
    return super.getOnClickButtonListener();
  }

  @Override
  public EmptyView_ show() {
    super.show();
    return this;
  }

  @Override
  public EmptyView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EmptyView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public EmptyView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EmptyView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EmptyView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EmptyView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EmptyView_ id(CharSequence key1, CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public EmptyView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public void onVisibilityChanged(final float percentVisibleHeight,
      final float percentVisibleWidth, final int visibleHeight, final int visibleWidth,
      final EmptyViewHolder holder) {
    // The user's listener runs before the parent's own visibility handling.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public void onVisibilityStateChanged(final int visibilityState,
      final EmptyViewHolder holder) {
    // As with onVisibilityChanged, the listener is called before the parent's handling.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public void handlePostBind(final EmptyViewHolder holder, int position) {
    // The bound listener runs first, so a listener that changes this model triggers the failure
    // about a change during the bind call.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder, final EmptyViewHolder holder,
      final int position) {
    // Before binding, this only checks that nothing changed since the model was added. Listeners
    // are not called here.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

}
