/*
 * Holds one link row for an Epoxy list, with a FlowFeed.Link set through link() into the inherited
 * model field. Adding it to an EpoxyController records its hash, and the hash is checked before
 * and after each bind, so link must be set before addTo. Four optional public listeners are
 * invoked around the base bind, unbind and visibility callbacks, and equals and hashCode decide
 * when Epoxy rebinds the row.
 */
package com.selrolix.dalsaren.ui.main.flow.views;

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

public class LinkView_ extends LinkView
    implements GeneratedModel<LinkView.Holder>, LinkViewBuilder {
  /**
   * Public hook fields, null until assigned; every call site checks for null first.
   */
  public OnModelBoundListener<LinkView_, LinkView.Holder> boundListener;

  public OnModelUnboundListener<LinkView_, LinkView.Holder> unboundListener;

  public OnModelVisibilityStateChangedListener<LinkView_, LinkView.Holder> visibilityStateChangedListener;

  public OnModelVisibilityChangedListener<LinkView_, LinkView.Holder> visibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Takes the hash snapshot that the two bind-time checks compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public LinkView_ id(CharSequence id) {
    // Narrows the return type to LinkView_ so a chain can continue with link().
    super.id(id);
    return this;
  }

  @Override
  public LinkView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder epoxyHolder, LinkView.Holder holder,
      int position) {
    // Reports a link() call made after addTo but before this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final LinkView.Holder holder, int position) {
    if (boundListener != null) {
        // The bound listener runs before the second check, so its changes to the model are caught.
        boundListener.onModelBound(this, holder, position);
    }

    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public LinkView.Holder createNewHolder(ViewParent parent) {
    // The parent is not used to build the holder.
    return new LinkView.Holder();
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.view_home_flow_link;
  }

  @Override
  public LinkView_ link(FlowFeed.Link link) {
    // onMutation runs before the write so a change after addTo is flagged; the link is stored in
    // the field named model.
    onMutation();
    this.model = link;
    return this;
  }

  @Override
  public void unbind(LinkView.Holder holder) {
    // Base unbind first, then the listener.
    super.unbind(holder);
    if (unboundListener != null) {
        unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, LinkView.Holder holder) {
    // The listener hears the new state before the base class does.
    if (visibilityStateChangedListener != null) {
        visibilityStateChangedListener.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, LinkView.Holder holder) {
    if (visibilityChangedListener != null) {
        visibilityChangedListener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof LinkView_)) return false;
    if (!super.equals(o)) return false;
    LinkView_ that = (LinkView_) o;
    // Listeners are compared by presence only.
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
    // The model is the only field compared by value, so apart from adding or removing a listener,
    // only a new model makes two models differ.
    if (model != null ? !model.equals(that.model) : that.model != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // E.g. with a base hash of 0, no listeners and a null model, every step yields 0, so the
    // result is 0.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    // Matches equals: each listener adds 1 or 0, then the model's own hash is folded in.
    result = 31 * result + (model != null ? model.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The model is printed under the label "model".
    return "LinkView_{" +
        "model=" + model +
        "}" + super.toString();
  }
}
