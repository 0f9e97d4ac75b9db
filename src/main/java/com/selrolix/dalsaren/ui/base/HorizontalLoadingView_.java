/*
 * Wraps HorizontalLoadingView as an Epoxy model that holds four optional listener slots (bound,
 * unbound, visibility state and visibility) and adds fluent setters that return this type so calls
 * can chain. Each listener setter calls onMutation before it writes, so the model has to be
 * configured before addTo. After that, handlePreBind and handlePostBind check that nothing
 * changed. Epoxy's bind, unbind and visibility callbacks pass through here: each one fires its
 * stored listener if one is set and defers to the base class. Beyond the listeners the model keeps
 * no state of its own, so equality and hash depend on the base model and on which slots are set.
 */
package com.selrolix.dalsaren.ui.base;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class HorizontalLoadingView_ extends HorizontalLoadingView implements GeneratedModel<HorizontalLoadingView.Holder>, HorizontalLoadingViewBuilder {
  /**
   * Set by onBind and called from handlePostBind once the view is bound; null means no callback.
   */
  private OnModelBoundListener<HorizontalLoadingView_, Holder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Set by onUnbind and called at the end of unbind; null means no callback.
   */
  private OnModelUnboundListener<HorizontalLoadingView_, Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<HorizontalLoadingView_, Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<HorizontalLoadingView_, Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public HorizontalLoadingView_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the base add, so the model is registered for the checks that
    // validateStateHasNotChangedSinceAdded makes at bind time.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof HorizontalLoadingView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    HorizontalLoadingView_ that = (HorizontalLoadingView_) o;
    // Listeners are compared only by whether they are set, not by identity: a model holding
    // listener A equals one holding listener B, but not one whose slot is null.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each set slot adds 1 at its step, keeping the hash in line with the null-ness test in
    // equals; with base hash h and only the bound listener set, the result is 31*31*31*(31h+1).
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "HorizontalLoadingView_{}" + super.toString();
  }

  @Override
  public Holder createNewHolder(ViewParent parent) {
    // The parent is ignored and a fresh Holder is returned on each call.
    return new Holder();
  }

  @Override
  public int getDefaultLayout() {
    // Fixed layout resource id, used when layout(int) has not supplied another one.
    return 2131493053;
  }

  @Override
  public void handlePostBind(Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // The bound listener runs before this check, so a listener that changes the model while
    // binding is reported with this message.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, Holder object, int position) {
    // Fails if any setter changed the model between addTo and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public HorizontalLoadingView_ hide() {
    super.hide();
    return this;
  }

  @Override
  public HorizontalLoadingView_ onBind(
      OnModelBoundListener<HorizontalLoadingView_, Holder> listener) {
    // onMutation comes before the assignment, so if it rejects the change the old listener stays
    // in place.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public HorizontalLoadingView_ onUnbind(
      OnModelUnboundListener<HorizontalLoadingView_, Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public HorizontalLoadingView_ reset() {
    // All four slots are cleared before super.reset, so a reused instance comes back with no
    // callbacks.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.reset();
    return this;
  }

  @Override
  public HorizontalLoadingView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public HorizontalLoadingView_ show() {
    super.show();
    return this;
  }

  @Override
  public HorizontalLoadingView_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public void unbind(Holder holder) {
    // The base unbind finishes first, and only then does the listener get the holder.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Holder holder) {
    // Here the listener is told before the base class, the opposite order to unbind.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Holder holder) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public HorizontalLoadingView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public HorizontalLoadingView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<HorizontalLoadingView_, Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public HorizontalLoadingView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<HorizontalLoadingView_, Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public HorizontalLoadingView_ id(long id) {
    // Like the other id overloads, this only forwards to the base and returns this type so calls
    // can chain.
    super.id(id);
    return this;
  }

  @Override
  public HorizontalLoadingView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public HorizontalLoadingView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public HorizontalLoadingView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public HorizontalLoadingView_ id(CharSequence key1, CharSequence... keys2) {
    super.id(key1, keys2);
    return this;
  }

  @Override
  public HorizontalLoadingView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }
}
