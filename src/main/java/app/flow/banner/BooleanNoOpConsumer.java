/*
 * Epoxy model that displays a FlowFeed.Link through a LinkBaseHolder and lets callers attach bind,
 * unbind and visibility listeners. Every setter and id overload returns this, so the model can be
 * configured in one chain. The two setters that change state call onMutation before writing.
 * During binding, handlePreBind and handlePostBind compare the current state with the state
 * recorded when the model was added; that check relies on equals and hashCode, which cover the
 * link and whether each listener is present. reset clears all of this state so the instance can be
 * configured again.
 */
package app.flow.banner;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import com.selrolix.dalsaren.ui.main.flow.FlowFeed;

public class BooleanNoOpConsumer extends FragmentUtils
        implements GeneratedModel<LinkBaseHolder>, BannerModel {
  /**
   * Runs after each bind in handlePostBind. Only whether it is null counts toward equals and
   * hashCode.
   */
  public OnModelBoundListener<BooleanNoOpConsumer, LinkBaseHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Called from unbind after the superclass unbind has run.
   */
  public OnModelUnboundListener<BooleanNoOpConsumer, LinkBaseHolder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Notified before the superclass handles the new visibility state.
   */
  public OnModelVisibilityStateChangedListener<BooleanNoOpConsumer, LinkBaseHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<BooleanNoOpConsumer, LinkBaseHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public int getDefaultLayout() {
    // Layout resource used when layout(int) has not set one.
    return 2131493161;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder dataBindingModel,
      final LinkBaseHolder holder, final int position) {
    // Runs before the holder is populated. With Epoxy debug validation on, this compares the
    // current hashCode with the one recorded in addTo and throws this message if they differ. A
    // setter called after the model was added is caught here.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public LinkBaseHolder createNewHolder() {
    return new LinkBaseHolder();
  }

  @Override
  public void handlePostBind(final LinkBaseHolder holder, final int position) {
    // The listener fires after the view is populated. The check that follows catches a listener
    // that mutates the model during the bind.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(final LinkBaseHolder holder) {
    // The base unbind runs first, so the listener sees the holder after the base cleanup.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public void onVisibilityStateChanged(final int visibilityState, final LinkBaseHolder holder) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public void onVisibilityChanged(final float percentVisibleHeight, final float percentVisibleWidth,
      final int visibleHeight, final int visibleWidth, final LinkBaseHolder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public BooleanNoOpConsumer link(FlowFeed.Link model) {
    // Called before the write so Epoxy can reject a change to a model that is already added to a
    // controller, instead of letting the bound view fall out of step.
    onMutation();
    this.model = model;
    return this;
  }

  @Override
  public BooleanNoOpConsumer id(CharSequence key) {
    // The id overloads forward to the base id logic and narrow the return type, so a chain keeps
    // access to this class's setters.
    super.id(key);
    return this;
  }

  @Override
  public BooleanNoOpConsumer id(Number... keys) {
    super.id(keys);
    return this;
  }

  @Override
  public BooleanNoOpConsumer id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public BooleanNoOpConsumer layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public BooleanNoOpConsumer id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public BooleanNoOpConsumer id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public BooleanNoOpConsumer onBind(
      OnModelBoundListener<BooleanNoOpConsumer, LinkBaseHolder> listener) {
    onMutation();
    // Replacing one non-null listener with another leaves equals and hashCode unchanged, so that
    // change alone does not count as a model change.
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public BooleanNoOpConsumer show() {
    super.show();
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    // Adds the model first, then records its state for debug validation, so the snapshot covers
    // everything set before this call.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public BooleanNoOpConsumer spanSizeOverride(com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public BooleanNoOpConsumer hide() {
    super.hide();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any object of another class is unequal, even if it shows the same link.
    if (!(o instanceof BooleanNoOpConsumer)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    BooleanNoOpConsumer that = (BooleanNoOpConsumer) o;
    // Listeners are compared by presence only, so two models that hold different listener
    // instances still match when both are set.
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
    // A null link equals only another null link.
    if (model != null ? !model.equals(that.model) : that.model != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 0 or 1 before the next multiply by 31. Example: a super hash of 0, only
    // the bound listener set and a null link give 1, 31, 961, 29791, then 923521.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (model != null ? model.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints only the link, followed by the base description.
    return "LinkView_{"
        + "model=" + model
        + "}"
        + super.toString();
  }

  @Override
  public BooleanNoOpConsumer reset() {
    // Every listener and the link are cleared before the base reset, so a reused instance carries
    // no earlier state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    model = null;
    super.reset();
    return this;
  }

  public BooleanNoOpConsumer show(boolean value) {
      // Forwards to the base visibility toggle and keeps the chain typed to this class.
      super.show(value);
      return this;
  }

  public BooleanNoOpConsumer id(CharSequence key, CharSequence... otherKeys) {
      // Builds the id from one key plus any further keys, again returning this.
      super.id(key, otherKeys);
      return this;
  }
}
