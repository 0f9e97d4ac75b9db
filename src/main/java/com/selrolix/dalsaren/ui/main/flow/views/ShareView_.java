/*
 * Epoxy list-row model for a share entry in the home flow: it holds a FlowFeed.Share and a click
 * listener, inflates R.layout.view_home_flow_share and makes an empty ShareView.Holder. Setters
 * call onMutation before writing so Epoxy can catch changes made after the model is added to a
 * controller. When the model is added its hashCode is recorded, and handlePreBind and
 * handlePostBind compare against it, so every field that feeds hashCode must stay fixed from addTo
 * through the end of binding. Four optional listeners are called around bind, unbind and
 * visibility events, next to the parent class's own handling.
 */
package com.selrolix.dalsaren.ui.main.flow.views;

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
import com.selrolix.dalsaren.ui.main.flow.FlowFeed;

public class ShareView_ extends com.selrolix.dalsaren.ui.main.flow.views.ShareView implements GeneratedModel<ShareView.Holder>, ShareViewBuilder {
  /**
   * Called after each bind with the model, holder and adapter position; only its presence, not
   * which listener it is, counts in equals and hashCode.
   */
  public OnModelBoundListener<ShareView_, ShareView.Holder> boundListener;

  public OnModelUnboundListener<ShareView_, ShareView.Holder> unboundListener;

  public OnModelVisibilityStateChangedListener<ShareView_, ShareView.Holder> visibilityStateChangedListener;

  public OnModelVisibilityChangedListener<ShareView_, ShareView.Holder> visibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the parent's add so the controller's debug validation records this model's state
    // as it stood when it joined the list.
    addWithDebugValidation(controller);
  }

  @SuppressWarnings("unused")
  @Override
  public ShareView_ setShare(FlowFeed.Share share) {
    // Checks that the model is still open to change before the share is replaced; set the share
    // before adding the model to a controller.
    onMutation();
    this.model = share;
    return this;
  }

  @SuppressWarnings("unused")
  @Override
  public ShareView_ setOnClickListener2(View.OnClickListener onClickListener) {
    onMutation();
    this.onClickListener = onClickListener;
    return this;
  }

  @Override
  public ShareView_ setText(CharSequence str) {
    // Uses the text only as the model id through the CharSequence overload of id; nothing is
    // displayed from it here, and two models given the same text get the same id.
    super.id(str);
    return this;
  }

  @Override
  public ShareView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.view_home_flow_share;
  }

  @Override
  public ShareView.Holder createNewHolder(ViewParent parent) {
     return new ShareView.Holder();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder,
      ShareView.Holder object, int position) {
    // Throws with this message if hashCode now differs from the value recorded in addTo, meaning a
    // setter ran after the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(ShareView.Holder object, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    // Checked after the bound listener, so a listener that mutates the model is caught as well.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(ShareView.Holder object) {
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public void onVisibilityStateChanged(int newState, ShareView.Holder object) {
    // The listener hears of the new state before the parent handles it, the reverse of the order
    // used in unbind.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, object, newState);
    }
    super.onVisibilityStateChanged(newState, object);
  }

  @Override
  public void onVisibilityChanged(float height, float width, int visibleHeight, int visibleWidth,
      ShareView.Holder object) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, object, height, width, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(height, width, visibleHeight, visibleWidth, object);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // instanceof rejects null and any other model type before the cast below.
    if (!(o instanceof ShareView_)) return false;
    if (!super.equals(o)) return false;
    ShareView_ that = (ShareView_) o;
    // Listeners are compared only as set or unset, so swapping one non-null listener for another
    // neither makes the models unequal nor triggers a rebind.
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
    // The share is the only field compared by value; a changed share makes the models unequal, so
    // Epoxy rebinds the row.
    if (model != null ? !model.equals(that.model) : that.model != null) {
      return false;
    }
    if ((onClickListener == null) != (that.onClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Must agree with equals: each listener adds 1 when set and 0 when null, and the share adds
    // its own hash. With every field null the result is super.hashCode() times 887503681 (31^6),
    // wrapping on int overflow.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (model != null ? model.hashCode() : 0);
    result = 31 * result + (onClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists only the share and the click listener, then appends the parent's text.
    return "ShareView_{" +
        "model=" + model +
        ", onClickListener=" + onClickListener +
        "}" + super.toString();
  }
}
