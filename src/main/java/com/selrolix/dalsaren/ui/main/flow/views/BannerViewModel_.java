/*
 * Epoxy model for a banner row in the flow feed. It holds a FlowFeed.Banner and a category id,
 * plus four optional lifecycle listeners. Setters call onMutation before writing, and addTo
 * registers the model and records its hash for later checks. Epoxy creates a BannerViewModelHolder
 * for the item_recommend_bannerview layout, validates the model in handlePreBind and
 * handlePostBind, and forwards visibility and unbind events to the listeners. equals and hashCode
 * compare banner and categoryId by value and the listeners only by whether they are set.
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

/**
 * Epoxy model for {@link BannerViewModel}, with chained setters and model listeners.
 */
public class BannerViewModel_ extends BannerViewModel implements GeneratedModel<BannerViewModel.BannerViewModelHolder>, BannerViewModelBuilder {
  /**
   * Optional lifecycle listeners, null when unset; the builder interface offers a setter only for
   * the visibility-changed one.
   */
  public OnModelBoundListener<BannerViewModel_, BannerViewModel.BannerViewModelHolder> onBoundListener_Epoxy_BuildIn;
  public OnModelUnboundListener<BannerViewModel_, BannerViewModel.BannerViewModelHolder> onUnboundListener_Epoxy_BuildIn;
  public OnModelVisibilityStateChangedListener<BannerViewModel_, BannerViewModel.BannerViewModelHolder> onVisibilityStateChangedListener_Epoxy_BuildIn;
  public OnModelVisibilityChangedListener<BannerViewModel_, BannerViewModel.BannerViewModelHolder> onVisibilityChangedListener_Epoxy_BuildIn;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The recorded hash is the baseline that validateStateHasNotChangedSinceAdded later compares
    // against.
    addWithDebugValidation(controller);
  }

  @Override
  public void unbind(BannerViewModelHolder holder) {
    // Superclass unbind runs first, then the unbound listener.
    super.unbind(holder);
    if (onUnboundListener_Epoxy_BuildIn != null) {
      onUnboundListener_Epoxy_BuildIn.onModelUnbound(this, holder);
    }
  }

  @Override
  public void onVisibilityStateChanged(int i, BannerViewModelHolder view) {
    // The listener is notified before the superclass handler, as in onVisibilityChanged below.
    if (onVisibilityStateChangedListener_Epoxy_BuildIn != null) {
      onVisibilityStateChangedListener_Epoxy_BuildIn.onVisibilityStateChanged(this, view, i);
    }
    super.onVisibilityStateChanged(i, view);
  }

  @Override
  public void onVisibilityChanged(float percentX, float percentY, int visibleWidth,
      int visibleHeight, BannerViewModelHolder view) {
    if (onVisibilityChangedListener_Epoxy_BuildIn != null) {
      onVisibilityChangedListener_Epoxy_BuildIn.onVisibilityChanged(this, view, percentX, percentY, visibleWidth, visibleHeight);
    }
    super.onVisibilityChanged(percentX, percentY, visibleWidth, visibleHeight, view);
  }

  @Override
  public BannerViewModel_ setOnVisibilityChangedListener(
      OnModelVisibilityChangedListener<BannerViewModel_, BannerViewModel.BannerViewModelHolder> onVisibilityChangedListener) {
    // onMutation precedes each write so Epoxy can reject a change to a model already added to a
    // controller.
    onMutation();
    this.onVisibilityChangedListener_Epoxy_BuildIn = onVisibilityChangedListener;
    return this;
  }

  @Override
  public BannerViewModel_ setModelKey(CharSequence id) {
    // The CharSequence key is hashed by Epoxy into the long model id.
    super.id(id);
    return this;
  }

  @Override
  public BannerViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder,
      BannerViewModel.BannerViewModelHolder object, int index) {
    // Fails if a setter changed the model after addTo recorded its hash.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", index);
  }

  @Override
  public void handlePostBind(BannerViewModel.BannerViewModelHolder object, int index) {
    if (onBoundListener_Epoxy_BuildIn != null) {
      onBoundListener_Epoxy_BuildIn.onModelBound(this, object, index);
    }
    // Checked after the bound listener, so a setter called from that listener is caught too.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", index);
  }

  @Override
  public BannerViewModelHolder createNewHolder(ViewParent parent) {
    // A new empty holder is returned; the parent view is not used.
    return new BannerViewModelHolder();
  }

  @Override
  public BannerViewModel_ setCategoryId(String categoryId) {
    onMutation();
    this.categoryId = categoryId;
    return this;
  }

  @Override
  public BannerViewModel_ setBanner(FlowFeed.Banner banner) {
    onMutation();
    this.banner = banner;
    return this;
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.item_recommend_bannerview;
  }

  public FlowFeed.Banner getBanner() {
    return banner;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof BannerViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    BannerViewModel_ that = (BannerViewModel_) o;
    // Listeners count only as null versus set, so two models that differ only in which non-null
    // listener they hold are equal.
    if ((onBoundListener_Epoxy_BuildIn == null) != (that.onBoundListener_Epoxy_BuildIn == null)) {
      return false;
    }
    if ((onUnboundListener_Epoxy_BuildIn == null) != (that.onUnboundListener_Epoxy_BuildIn == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_Epoxy_BuildIn == null) != (that.onVisibilityStateChangedListener_Epoxy_BuildIn == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_Epoxy_BuildIn == null) != (that.onVisibilityChangedListener_Epoxy_BuildIn == null)) {
      return false;
    }
    // A null banner matches only a null banner; categoryId follows the same rule below.
    if (banner != null ? !banner.equals(that.banner) : that.banner != null) {
      return false;
    }
    if (categoryId != null ? !categoryId.equals(that.categoryId) : that.categoryId != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Kept consistent with equals: listener flags add 1 or 0, and banner and categoryId add their
    // own hashes, or 0 when null.
    int result = super.hashCode();
    result = 31 * result + (onBoundListener_Epoxy_BuildIn != null ? 1 : 0);
    result = 31 * result + (onUnboundListener_Epoxy_BuildIn != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_Epoxy_BuildIn != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_Epoxy_BuildIn != null ? 1 : 0);
    result = 31 * result + (banner != null ? banner.hashCode() : 0);
    result = 31 * result + (categoryId != null ? categoryId.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "BannerViewModel_{" +
        "banner=" + banner +
        ", categoryId=" + categoryId +
        "}" + super.toString();
  }
}
