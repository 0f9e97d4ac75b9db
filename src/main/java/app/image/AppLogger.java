/*
 * Builds one row of an Epoxy list that shows a SearchModel in a SearchModelView, inflated from
 * R.layout.search_model. Each setter first calls onMutation and then stores its value, and then
 * returns this so calls can be chained. Bind, unbind and visibility callbacks first run an
 * optional listener and then the base class, except unbind, which runs the base class first.
 * equals and hashCode compare the model by value but the listeners and click callbacks only by
 * whether they are set. This is how the controller decides whether a row changed.
 */
package app.image;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelBoundListener;

import com.airbnb.epoxy.GeneratedModel;
import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.ui.search.SearchModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Epoxy model that shows a {@link SearchModel}, with optional bind, unbind and visibility listeners.
 */
public class AppLogger extends SearchItemModel implements GeneratedModel<SearchItemModel.SearchModelView>,
        AccelerateScroller {
  /**
   * Optional listeners that the callbacks below invoke, where null means none. Only whether each
   * one is set counts toward equals and hashCode, so swapping one listener for another does not
   * mark the row as changed.
   */
  public OnModelBoundListener<AppLogger, SearchItemModel.SearchModelView> onModelBoundListener_epoxyGeneratedModel;
  public OnModelUnboundListener<AppLogger, SearchItemModel.SearchModelView> onModelUnboundListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<AppLogger, SearchItemModel.SearchModelView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<AppLogger, SearchItemModel.SearchModelView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  /**
   * Delegates to tagClickImpl and returns the AccelerateScroller interface type, so interface
   * callers can keep chaining.
   */
  @Override
  public AccelerateScroller tagClick(Function1<? super SearchModel.SearchTag, Unit> tagClick) {
    tagClickImpl(tagClick);
    return this;
  }

  @Override
  public AccelerateScroller endClick(Function0<Unit> endClick) {
    endClickImpl(endClick);
    return this;
  }

  @Override
  public void unbind(SearchItemModel.SearchModelView object) {
    // The base class unbinds before the listener hears about it, so the listener sees a view that
    // is already unbound.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public int getDefaultLayout() {
    // Used when no layout was set through layout(int).
    return R.layout.search_model;
  }

  @Override
  public AccelerateScroller model(SearchModel model) {
    modelImpl(model);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    // Adds the model to the controller and then records its state. handlePreBind and
    // handlePostBind later check that recorded state to detect changes.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof AppLogger)) return false;
    if (!super.equals(o)) return false;
    AppLogger that = (AppLogger) o;
    // Compares only whether each listener is null. For example, two models whose bound listeners
    // are different non-null lambdas still pass this check.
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
    // The SearchModel is the only field compared by value, so a change in its content is what
    // makes the row differ.
    if (model != null ? !model.equals(that.model) : that.model != null) {
      return false;
    }
    // The click callbacks, like the listeners, count only by whether they are set.
    if ((endClick == null) != (that.endClick == null)) {
      return false;
    }
    if ((tagClick == null) != (that.tagClick == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener and callback adds 0 or 1 at its step. For example, with only the bound
    // listener set, this step gives 31*super.hashCode()+1 and each later flag step multiplies by
    // 31 again. This keeps the hash consistent with equals.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (model != null ? model.hashCode() : 0);
    result = 31 * result + (endClick != null ? 1 : 0);
    result = 31 * result + (tagClick != null ? 1 : 0);
    return result;
  }

  @Override
  public EpoxyModel hide() {
    hideImpl();
    return this;
  }

  @Override
  public EpoxyModel id(long id) {
    idImpl(id);
    return this;
  }

  @Override
  public EpoxyModel layout(int layoutRes) {
    layoutImpl(layoutRes);
    return this;
  }

  @Override
  public EpoxyModel reset() {
    resetImpl();
    return this;
  }

  @Override
  public EpoxyModel show() {
    showImpl();
    return this;
  }

  @Override
  public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
    spanSizeOverrideImpl(callback);
    return this;
  }

  @Override
  public String toString() {
    // Prints only the model, followed by the base class's own description.
    return "SearchModelView_{"
        + "model=" + model
        + "}"
        + super.toString();
  }

  public AppLogger tagClickImpl(Function1<? super SearchModel.SearchTag, Unit> tagClick) {
    // onMutation comes before the assignment, so the base class can reject a change made after the
    // model was added to a controller.
    onMutation();
    this.tagClick = tagClick;
    return this;
  }

  public AppLogger endClickImpl(Function0<Unit> endClick) {
    onMutation();
    this.endClick = endClick;
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final SearchItemModel.SearchModelView viewToBind, final int position) {
    // Runs before binding and fails if the model's state differs from what was recorded when it
    // was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public SearchItemModel.SearchModelView createNewHolder() {
    // Gives each bound row a new, empty SearchModelView holder.
    return new SearchItemModel.SearchModelView();
  }

  public AppLogger hideImpl() {
    super.hide();
    return this;
  }

  @Override
  public EpoxyModel id(long id1, long id2) {
    idImpl(id1, id2);
    return this;
  }

  public AppLogger layoutImpl(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  /**
   * Clears every listener, the model and both callbacks before the base reset, so a reused model
   * carries no old values into equals or hashCode.
   */
  public AppLogger resetImpl() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    model = null;
    endClick = null;
    tagClick = null;
    super.reset();
    return this;
  }

  @Override
  public EpoxyModel show(boolean show) {
    showImpl(show);
    return this;
  }

  public AppLogger spanSizeOverrideImpl(EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public void handlePostBind(final SearchItemModel.SearchModelView object, int position) {
    // The listener runs before the validation, so any change it makes to the model is caught by
    // the check that follows.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public AppLogger id(CharSequence key) {
    idImpl(key);
    return this;
  }

  public AppLogger showImpl() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence key, long id) {
    idImpl(key, id);
    return this;
  }

  public AppLogger showImpl(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence key, CharSequence[] otherKeys) {
    idImpl(key, otherKeys);
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, SearchItemModel.SearchModelView object) {
    // The listener is told first and the base class's handling follows. The arguments are
    // reordered to match the listener's signature.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public EpoxyModel id(Number[] ids) {
    idImpl(ids);
    return this;
  }

  public AppLogger idImpl(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, SearchItemModel.SearchModelView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      // Passes the visible percentages and pixel sizes to the listener unchanged, then lets the
      // base class handle the same values.
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  /**
   * Varargs form that backs id(Number[]), so an array and a list of arguments both reach the same
   * base call.
   */
  public AppLogger idImpl(Number... ids) {
    super.id(ids);
    return this;
  }

  public AppLogger idImpl(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  public AppLogger idImpl(CharSequence key) {
    super.id(key);
    return this;
  }

  public AppLogger modelImpl(SearchModel model) {
    // Goes through onMutation like the other setters, because the model is part of equals and
    // hashCode.
    onMutation();
    this.model = model;
    return this;
  }

  public AppLogger idImpl(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  public AppLogger idImpl(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }
}
