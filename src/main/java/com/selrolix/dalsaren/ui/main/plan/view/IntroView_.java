/*
 * Epoxy model that shows the plan_feed_intro layout, filled with a PlanFeed.Intro value and an
 * optional click listener set through the builder methods. Each setter calls onMutation before
 * writing, so Epoxy can reject edits to a model it already holds. addTo records the model's state,
 * and the pre-bind and post-bind hooks check it against that record, with the bound listener
 * firing in between. The intro value is compared by its own equals and hash. The click listener
 * and the four event listeners count only by being set, so swapping one non-null listener for
 * another changes neither equality nor the validated state.
 */
package com.selrolix.dalsaren.ui.main.plan.view;

import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.ui.main.plan.PlanFeed;

/**
 * Epoxy model for {@link IntroView} that reports bind, unbind and visibility
 * events to optional listeners.
 */
public class IntroView_ extends IntroView
    implements GeneratedModel<IntroView.Holder>, IntroViewBuilder {
  /**
   * Called after each bind with this model, the holder and the position; only its presence affects
   * equals and hashCode.
   */
  public OnModelBoundListener<IntroView_, IntroView.Holder> boundListener;

  public OnModelUnboundListener<IntroView_, IntroView.Holder> unboundListener;

  public OnModelVisibilityStateChangedListener<IntroView_, IntroView.Holder> visibilityStateChangedListener;

  public OnModelVisibilityChangedListener<IntroView_, IntroView.Holder> visibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    // The model is added before addWithDebugValidation records the state baseline used by both
    // validate calls.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @SuppressWarnings({ "unchecked", "UnnecessaryLocalVariable" })
  @Override
  public void unbind(IntroView.Holder object) {
    // The superclass unbind runs before the listener, so the listener sees the holder after that
    // cleanup.
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, IntroView.Holder object) {
    // The listener is notified first, then the superclass receives the same state.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, IntroView.Holder object) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public IntroView_ intro(PlanFeed.Intro intro) {
    // onMutation must come before the assignment so Epoxy can stop a change to an already-added
    // model before the field is touched.
    onMutation();
    this.model = intro;
    return this;
  }

  @Override
  public IntroView_ clickListener(View.OnClickListener onClickListener) {
    // Swapping one non-null listener for another leaves equals and hashCode unchanged, because
    // only null against non-null is compared.
    onMutation();
    this.onClickListener = onClickListener;
    return this;
  }

  @Override
  public IntroView_ id(CharSequence text) {
    // Used as the builder's id method; the text becomes the model id and nothing else is stored.
    super.id(text);
    return this;
  }

  @Override
  public IntroView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final IntroView.Holder object,
      final int position) {
    // Catches changes, such as a new intro value, made between adding the model and binding it.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final IntroView.Holder object, int position) {
    // The listener runs before the check, so if it changes intro or sets a click listener where
    // none was, the during-bind message reports it.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public IntroView.Holder createNewHolder(ViewParent parent) {
    // The parent view is not used; each call returns a new, empty holder.
    return new IntroView.Holder();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof IntroView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    IntroView_ that = (IntroView_) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
      return false;
    }
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    // The intro value is compared by content and null-safely: two null values match, while null
    // against non-null does not.
    if (model != null ? !model.equals(that.model) : that.model != null) {
      return false;
    }
    // The click listener is compared by presence only, so two different non-null listeners count
    // as equal.
    if ((onClickListener == null) != (that.onClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (boundListener != null ? 1 : 0);
    _result = 31 * _result + (unboundListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityStateChangedListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityChangedListener != null ? 1 : 0);
    // The intro value adds its own hash, or 0 when null. Example: with superclass hash h, no
    // listeners set and an intro hash m, the result is h*31^6 + m*31.
    _result = 31 * _result + (model != null ? model.hashCode() : 0);
    _result = 31 * _result + (onClickListener != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Prints the intro value and click listener, then appends the superclass string.
    return "IntroView_{"
        + "model=" + model
        + ", onClickListener=" + onClickListener
        + "}"
        + super.toString();
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.plan_feed_intro;
  }
}
