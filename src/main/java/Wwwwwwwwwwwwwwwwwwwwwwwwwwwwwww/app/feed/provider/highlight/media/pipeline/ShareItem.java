/*
 * A list-item model for an empty-view holder that adds four optional callback hooks around
 * unbinding, post-bind and two kinds of visibility change. Its setters forward to the parent and
 * return this instance so calls can be chained. handlePreBind and handlePostBind both call
 * validateStateHasNotChangedSinceAdded, which their messages tie to the state at addTo time. reset
 * clears every hook before resetting the parent.
 */
package Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.app.feed.provider.highlight.media.pipeline;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkkk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwww;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww;

public class ShareItem
    extends DiscoveryEmptyView
    implements Kkkkkkkkkkkkkkkk<DiscoveryEmptyView.Holder>, ShareItemBuilder {
  /**
   * Each of the four public hook fields may be null, meaning no hook; every use checks for null
   * first, so an unset hook is simply skipped.
   */
  public Kkkkkk<ShareItem, DiscoveryEmptyView.Holder> onModelBoundListener_epoxyGeneratedModel;

  public Kkkk<ShareItem, DiscoveryEmptyView.Holder> onModelUnboundListener_epoxyGeneratedModel;

  public Kk<ShareItem, DiscoveryEmptyView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  public Kkk<ShareItem, DiscoveryEmptyView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void unbind(DiscoveryEmptyView.Holder holder) {
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this, holder);
    }
  }

  @Override
  public void handlePreBind(final Kkkkkkkkkkkkkkkkkkkk eph, final DiscoveryEmptyView.Holder viewHolder,
      final int position) {
    // Only validates here; no hook fires before binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void addTo(Wwwwwwwwwwwwwww controller) {
    super.addTo(controller);
    // Runs after the parent's addTo, so the validation in handlePreBind and handlePostBind checks
    // against the model as it was when added.
    addWithDebugValidation(controller);
  }

  // Listeners are compared only by whether they are set.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ShareItem)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ShareItem that = (ShareItem) o;
    // A set hook and a null hook make two models unequal, while two different non-null hooks still
    // compare equal.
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
    // Mirrors equals by folding in one bit per hook: with parent hash h and only the bound hook
    // set, the result is h*923521 + 29791, wrapping on int overflow.
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // The empty braces mean no field of this class is printed; hooks never appear in the text.
    return "DiscoveryEmptyView_{}"
        + super.toString();
  }

  @Override
  public void handlePostBind(final DiscoveryEmptyView.Holder holder, final int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this, holder, position);
    }
    // Checked after the bound hook runs, so a hook that alters the model during bind is caught by
    // this check.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final DiscoveryEmptyView.Holder holder) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The hook sees the new state before the parent's handling runs.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final DiscoveryEmptyView.Holder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      // The hook receives the percentages and pixel sizes before the parent's handling runs.
      onModelVisibilityChangedListener_epoxyGeneratedModel.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  /**
   * Each id overload forwards to the parent and narrows the return type to ShareItem, so chained
   * calls keep access to this class's methods.
   */
  public ShareItem id(long id) {
    super.id(id);
    return this;
  }

  public ShareItem id(Number... ids) {
    super.id(ids);
    return this;
  }

  public ShareItem id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  public ShareItem id(CharSequence key) {
    super.id(key);
    return this;
  }

  public ShareItem id(CharSequence key1, CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  public ShareItem id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * show, show(boolean) and hide only forward visibility to the parent and return this for
   * chaining.
   */
  public ShareItem show() {
    super.show();
    return this;
  }

  public ShareItem show(boolean show) {
    super.show(show);
    return this;
  }

  public ShareItem hide() {
    super.hide();
    return this;
  }

  /**
   * Forwards the span-size callback unchanged to the parent.
   */
  public ShareItem spanSizeOverride(Wwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  public ShareItem layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  public ShareItem reset() {
    // Clearing the hooks first means a reset model carries none of them, so it also becomes equal
    // to other models with no hooks set.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.reset();
    return this;
  }

  @Override
  public int getDefaultLayout() {
    return 2131492998;
  }

  @Override
  public DiscoveryEmptyView.Holder createNewHolder() {
    // Returns a new holder on every call; nothing is cached or shared between holders.
    return  new DiscoveryEmptyView.Holder();
  }
}
