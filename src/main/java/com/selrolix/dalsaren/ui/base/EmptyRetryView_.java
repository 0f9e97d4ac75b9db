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
 * Generated file. Do not edit directly!
 */
public class EmptyRetryView_ extends EmptyRetryView implements GeneratedModel<EmptyRetryView.EmptyRetryViewHolder>, EmptyRetryViewBuilder {
  private OnModelBoundListener<EmptyRetryView_, EmptyRetryViewHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<EmptyRetryView_, EmptyRetryViewHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<EmptyRetryView_, EmptyRetryViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<EmptyRetryView_, EmptyRetryViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof EmptyRetryView_)) return false;
    if (!super.equals(o)) return false;
    EmptyRetryView_ that = (EmptyRetryView_) o;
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
    if (Float.compare(that.getVerticalBias(), getVerticalBias()) != 0) {
      return false;
    }
    if (getText() != null ? !getText().equals(that.getText()) : that.getText() != null) {
      return false;
    }
    if (getButtonText() != null ? !getButtonText().equals(that.getButtonText()) : that.getButtonText() != null) {
      return false;
    }
    if ((getOnClickButtonListener() == null) != (that.getOnClickButtonListener() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getVerticalBias() != +0.0f ? Float.floatToIntBits(getVerticalBias()) : 0);
    result = 31 * result + (getText() != null ? getText().hashCode() : 0);
    result = 31 * result + (getButtonText() != null ? getButtonText().hashCode() : 0);
    result = 31 * result + (getOnClickButtonListener() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "EmptyRetryView_{"
        + "verticalBias=" + getVerticalBias()
        + ", text=" + getText()
        + ", buttonText=" + getButtonText()
        + ", onClickButtonListener=" + getOnClickButtonListener()
        + "}"
        + super.toString();
  }

  @Override
  public EmptyRetryView_ buttonText(String buttonText) {
    onMutation();
    super.setButtonText(buttonText);
    return this;
  }

  @Override
  public EmptyRetryViewHolder createNewHolder(ViewParent parent) {
    return new EmptyRetryViewHolder();
  }

  @Override
  public int getDefaultLayout() {
    return 2131493046;
  }

  @Override
  public void handlePostBind(EmptyRetryViewHolder holder, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }

    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder,
      EmptyRetryViewHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public EmptyRetryView_ hide() {
    super.hide();
    return this;
  }

  @Override
  public EmptyRetryView_ onBind(
      OnModelBoundListener<EmptyRetryView_, EmptyRetryViewHolder> onModelBoundListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public EmptyRetryView_ onUnbind(
      OnModelUnboundListener<EmptyRetryView_, EmptyRetryViewHolder> onModelUnboundListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public EmptyRetryView_ reset() {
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
  public EmptyRetryView_ text(String text) {
    onMutation();
    super.setText(text);
    return this;
  }

  @Override
  public EmptyRetryView_ verticalBias(float verticalBias) {
    onMutation();
    super.setVerticalBias(verticalBias);
    return this;
  }

  @Override
  public EmptyRetryView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public EmptyRetryView_ onClickButtonListener(
      OnModelClickListener<EmptyRetryView_, EmptyRetryViewHolder> onClickButtonListener) {
    onMutation();
    if (onClickButtonListener == null) {
      super.setOnClickButtonListener(null);
    } else {
      super.setOnClickButtonListener(new WrappedEpoxyModelClickListener<>(onClickButtonListener));
    }
    return this;
  }

  @Override
  public EmptyRetryView_ show() {
    super.show();
    return this;
  }

  @Override
  public EmptyRetryView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public void unbind(EmptyRetryViewHolder holder) {
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  public String buttonText(
      ) {
    return super.getButtonText();
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, EmptyRetryViewHolder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, EmptyRetryViewHolder holder) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public EmptyRetryView_ show(boolean show) {
    super.show(show);
    return this;
  }

  public String text(
      ) {
    return super.getText();
  }

  public float verticalBias(
      ) {
    return super.getVerticalBias();
  }

  public View.OnClickListener onClickButtonListener(
      ) {
    return super.getOnClickButtonListener();
  }

  @Override
  public EmptyRetryView_ onClickButtonListener(View.OnClickListener onClickListener) {
    onMutation();
    super.setOnClickButtonListener(onClickListener);
    return this;
  }

  @Override
  public EmptyRetryView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<EmptyRetryView_, EmptyRetryViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public EmptyRetryView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<EmptyRetryView_, EmptyRetryViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public EmptyRetryView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EmptyRetryView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EmptyRetryView_ id(long id, long id2) {
    super.id(id, id2);
    return this;
  }

  @Override
  public EmptyRetryView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EmptyRetryView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EmptyRetryView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }
}
