/*
 * Epoxy model for the full-screen load-failure state. It inflates item_state_error and creates a
 * fresh ErrorViewHolder for each view. Chainable setters store the retry action, the bound
 * listener and the id, and each returns this. During binding, handlePreBind checks that the model
 * has not changed since addTo, handlePostBind notifies the bound listener and then checks again,
 * and unbind and both visibility callbacks notify their listeners around the base behaviour.
 * equals and hashCode combine the base state with bias, message, button text and retry action, but
 * count each listener only by whether it is set.
 */
package com.selrolix.dalsaren.common.base.state;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import com.selrolix.dalsaren.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public  class LoadFailView_ extends LoadFailView
    implements GeneratedModel<LoadFailView.ErrorViewHolder>, LoadFailViewBuilder {
  /**
   * These listener fields are public and start null. Equality sees only whether each one is null,
   * so replacing one non-null listener with another leaves equals and hashCode unchanged.
   */
  public OnModelBoundListener<LoadFailView_, LoadFailView.ErrorViewHolder> loadFailBoundListener;
  public OnModelUnboundListener<LoadFailView_, LoadFailView.ErrorViewHolder> loadFailUnboundListener;
  public OnModelVisibilityStateChangedListener<LoadFailView_, LoadFailView.ErrorViewHolder> loadFailVisibilityStateChangedListener;
  public OnModelVisibilityChangedListener<LoadFailView_, LoadFailView.ErrorViewHolder> loadFailVisibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // This runs after registration, so the debug validation sees the model as it was added, and
    // the later bind checks compare against that state.
    addWithDebugValidation(controller);
  }

  @Override
  public LoadFailView_ setRetryAction(Function0<Unit> retryAction) {
    // onMutation runs before the value is stored, so the base model can reject a change made after
    // the model was added.
    onMutation();
    super.setRetryAction2(retryAction);
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, LoadFailView.ErrorViewHolder object) {
    if (loadFailVisibilityStateChangedListener != null) {
      // The listener is notified before the base handling, so it sees the state before super
      // reacts.
      loadFailVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, LoadFailView.ErrorViewHolder object) {
    if (loadFailVisibilityChangedListener != null) {
      loadFailVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public LoadFailView_ setBoundListener(OnModelBoundListener<LoadFailView_, LoadFailView.ErrorViewHolder> boundListener) {
    onMutation();
    this.loadFailBoundListener = boundListener;
    return this;
  }

  @Override
  public LoadFailView_ setText3(CharSequence message) {

    // The message is passed to id(CharSequence), which makes the message text this model's id.
    super.id(message);
    return this;
  }

  @Override

  public LoadFailView_ id(CharSequence key) {

    super.id(key);

    return this;

  }


  @Override
  public LoadFailView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder, final LoadFailView.ErrorViewHolder object, final int position) {
    // If a setter was called between addTo and binding, the stored state no longer matches, and
    // this reports it with the given message.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final LoadFailView.ErrorViewHolder object, int position) {
    // The bound listener runs before the second check, so any change it makes to this model is
    // reported as a change during bind.
    if (loadFailBoundListener != null) {
      loadFailBoundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public LoadFailView.ErrorViewHolder createNewHolder(ViewParent parent) {
    // The parent is ignored; the holder takes its views later, when Epoxy binds it to the inflated
    // layout.
    return new LoadFailView.ErrorViewHolder();
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.item_state_error;
  }

  @Override
  public void unbind(LoadFailView.ErrorViewHolder holder) {
    // The base unbind runs first, so the unbound listener sees the holder after the base cleanup.
    super.unbind(holder);
    if (loadFailUnboundListener != null) {
      loadFailUnboundListener.onModelUnbound(this, holder);
      }
      }

  @Override
  public boolean equals(Object o) {
      if (this == o) {
          return true;
      }
      if (!(o instanceof LoadFailView_)) {
          return false;
      }
          // Base model state is compared first, so the subclass fields are checked only when that
          // already matches.
          if (!super.equals(o)) {
        return false;
    }
    LoadFailView_ that = (LoadFailView_) o;
        if ((loadFailBoundListener == null) != (that.loadFailBoundListener == null)) {
          return false;
      }
        if ((loadFailUnboundListener == null) != (that.loadFailUnboundListener == null)) {
          return false;
      }
        if ((loadFailVisibilityStateChangedListener == null) != (that.loadFailVisibilityStateChangedListener == null)) {
          return false;
      }
        if ((loadFailVisibilityChangedListener == null) != (that.loadFailVisibilityChangedListener == null)) {
          return false;
      }
        // Float.compare treats 0.0f and -0.0f as different and NaN as equal to NaN, so a bias of
        // -0.0f is not equal to a bias of 0.0f.
        if (Float.compare(that.getBias(), getBias()) != 0) {
          return false;
      }
        if (getMessage() != null ? !getMessage().equals(that.getMessage()) : that.getMessage() != null) {
          return false;
      }
        if (getButtonText() != null ? !getButtonText().equals(that.getButtonText()) : that.getButtonText() != null) {
          return false;
      }
        if (getRetryAction() != null ? !getRetryAction().equals(that.getRetryAction()) : that.getRetryAction() != null) {
          return false;
      }
      return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (loadFailBoundListener != null ? 1 : 0);
    result = 31 * result + (loadFailUnboundListener != null ? 1 : 0);
    result = 31 * result + (loadFailVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (loadFailVisibilityChangedListener != null ? 1 : 0);
    // Both 0.0f and -0.0f pass the != +0.0f test as false and add 0. A bias of 0.5f adds
    // Float.floatToIntBits(0.5f), which is 1056964608.
    result = 31 * result + (getBias() != +0.0f ? Float.floatToIntBits(getBias()) : 0);
    result = 31 * result + (getMessage() != null ? getMessage().hashCode() : 0);
    result = 31 * result + (getButtonText() != null ? getButtonText().hashCode() : 0);
    result = 31 * result + (getRetryAction() != null ? getRetryAction().hashCode() : 0);
    return result;
  }

      @Override
      public String toString() {
        // The labels verticalBias, textHint and textRetry print bias, message and button text,
        // followed by the base model's own string.
        return "LoadFailView_{"
                + "verticalBias="
                +getBias()
                + ", textHint="
                +getMessage()
                + ", textRetry="
                +getButtonText()
                +
                "}"
                + super.toString();
      }
}
