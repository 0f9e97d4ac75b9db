/*
 * Epoxy model for CallbackConsumer that carries a SearchCollectModel and four optional lifecycle
 * listeners. Each builder method returns this so calls can be chained with the subclass type kept.
 * Setting the model calls onMutation first, so Epoxy can detect edits made after the model was
 * added to a controller. Bind checks run before and after the bound listener, so a change made
 * during binding is reported. equals and hashCode look at the model and only at whether each
 * listener is set, so Epoxy's diffing treats two models with different listener instances as
 * equal.
 */
package app.recipe.category.click;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import com.selrolix.dalsaren.ui.search.collect.SearchCollectModel;

public class SearchCollectView_ extends CallbackConsumer
    implements GeneratedModel<CallbackConsumer.Holder>, SearchCollectViewBuilder {
  /**
   * Each listener starts null and goes back to null on reset; comparisons only check whether it is
   * set.
   */
  public OnModelBoundListener<SearchCollectView_, CallbackConsumer.Holder> onModelBoundListener_epoxyGeneratedModel;
  public OnModelUnboundListener<SearchCollectView_, CallbackConsumer.Holder> onModelUnboundListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<SearchCollectView_, CallbackConsumer.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<SearchCollectView_, CallbackConsumer.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void handlePreBind(EpoxyViewHolder holder, CallbackConsumer.Holder object,
      int position) {
    // Runs before binding and fails with this message if the model's state differs from what was
    // recorded when it was added to the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
  @Override
  public void handlePostBind(CallbackConsumer.Holder object, int position) {
    // The listener field is read once into a local, so the null check and the call use the same
    // value.
    OnModelBoundListener<SearchCollectView_, CallbackConsumer.Holder> listener = onModelBoundListener_epoxyGeneratedModel;
    if (listener != null)  {
      listener.onModelBound(this, object, position);
    }
    // This second check comes after the listener, so it also catches changes that the listener or
    // the bind itself made.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(CallbackConsumer.Holder object) {
    // The superclass unbinds first, and only then is the listener told.
    super.unbind(object);
    OnModelUnboundListener<SearchCollectView_, CallbackConsumer.Holder> listener = onModelUnboundListener_epoxyGeneratedModel;
    if (listener != null)  {
      listener.onModelUnbound(this, object);
    }
  }

  @Override
  public SearchCollectView_ model(SearchCollectModel model) {
    // onMutation runs before the field changes, so Epoxy can flag an edit to a model that is
    // already in a controller.
    onMutation();
    this.model = model;
    return this;
  }

  /**
   * Each id overload just delegates and returns this, which keeps the SearchCollectView_ type for
   * chained calls.
   */
  @Override
  public SearchCollectView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SearchCollectView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SearchCollectView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SearchCollectView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public SearchCollectView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SearchCollectView_ id(Number... keys) {
    super.id(keys);
    return this;
  }

  @Override
  public SearchCollectView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SearchCollectView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, CallbackConsumer.Holder object) {
    OnModelVisibilityStateChangedListener<SearchCollectView_, CallbackConsumer.Holder> listener = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    if (listener != null)  {
      // The listener is notified before the superclass handles the visibility state.
      listener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, CallbackConsumer.Holder object) {
    OnModelVisibilityChangedListener<SearchCollectView_, CallbackConsumer.Holder> listener = onModelVisibilityChangedListener_epoxyGeneratedModel;
    if (listener != null)  {
      listener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void addTo(EpoxyController controller) {
    // addWithDebugValidation runs after the model is added. It records the model's state, which
    // the later bind checks compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) { return true; }
    if (!(o instanceof SearchCollectView_)) { return false; }
    if (!super.equals(o)) { return false; }

    SearchCollectView_ that = (SearchCollectView_) o;
    // Only presence is compared. Two models whose bound listeners are different non-null objects
    // still pass this check.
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
    if (model != null ? !model.equals(that.model) : that.model != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 or 0, matching equals. With every listener and the model null, the
    // result is super.hashCode() multiplied by 31 five times, that is by 28629151.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (model != null ? model.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the model is printed, followed by the superclass's own text.
    return "SearchCollectView_{" +
        "model=" + model +
        "}" + super.toString();
  }

  @Override
  public Holder createNewHolder() {
    // Each new view gets a fresh, empty holder.
    return new CallbackConsumer.Holder();
  }

  @Override
  public int getDefaultLayout() {
    return 2131493185;
  }

  @Override
  public SearchCollectView_ show() {
    super.show();
    return this;
  }

  @Override
  public SearchCollectView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SearchCollectView_ hide() {
    super.hide();
    return this;
  }

  @Override
  public SearchCollectView_ reset() {
    // The listeners and the model are cleared before super.reset, so a reset model starts with
    // nothing set.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    model = null;
    super.reset();
    return this;
  }
}
