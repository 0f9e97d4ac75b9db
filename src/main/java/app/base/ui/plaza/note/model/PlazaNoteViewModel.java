/*
 * Epoxy model for one note row in a list: it stores a NoteModel and three click handlers in fields
 * of the superclass, and uses ChildAvailableListener.Factory as its view holder. Each setter calls
 * onMutation() first so Epoxy can reject changes made after the model was added to a controller.
 * addTo records the current hash, and the pre-bind and post-bind hooks compare against it to catch
 * later changes. Optional bound and visibility listeners run before the superclass callbacks,
 * while the unbound listener runs after super.unbind.
 */
package app.base.ui.plaza.note.model;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import com.selrolix.dalsaren.ui.recipe.note.NoteModel;

/**
 * Epoxy model for the plaza note view; the attributes live in the superclass.
 */
public class PlazaNoteViewModel extends ChildAvailableListener implements GeneratedModel<ChildAvailableListener.Factory>, PlazaNoteViewBuilder {
  /**
   * Optional per-model callbacks, null until set; only whether each is set, not which object it
   * is, affects equals and hashCode.
   */
  public OnModelBoundListener<PlazaNoteViewModel, ChildAvailableListener.Factory> onModelBoundListener_epoxyGeneratedModel;
  public OnModelUnboundListener<PlazaNoteViewModel, ChildAvailableListener.Factory> onModelUnboundListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<PlazaNoteViewModel, ChildAvailableListener.Factory> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<PlazaNoteViewModel, ChildAvailableListener.Factory> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public PlazaNoteViewBuilder onClickDigg(View.OnClickListener listener) {
    setOnClickDigg(listener);
    return this;
  }

  @Override
  public PlazaNoteViewBuilder onClickItem(View.OnClickListener listener) {
    setOnClickItem(listener);
    return this;
  }

  @Override
  public PlazaNoteViewBuilder onClickUser(View.OnClickListener listener) {
    setOnClickUser(listener);
    return this;
  }

  @Override
  public int getDefaultLayout() {
    // Layout resource used when no layout was given through layout(int).
    return 2131493014;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ChildAvailableListener.Factory item, int position) {
    // Fails when the hash no longer matches the one stored in addTo, meaning a field changed after
    // the model entered the controller.
    this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ChildAvailableListener.Factory object, int position) {
    // The listener runs before the check, so a listener that changes this model makes the check
    // below fail.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(ChildAvailableListener.Factory object) {
    // The superclass handles the holder first, and only then is the unbound listener told.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public PlazaNoteViewModel model(NoteModel model) {
    // onMutation() comes before the assignment, so a rejected change leaves the old note in place.
    onMutation();
    this.model = model;
    return this;
  }

  public NoteModel getModel() {
    return model;
  }

  @Override
  public void addTo(EpoxyController controller) {
    // After the superclass adds the model, addWithDebugValidation stores the hash that
    // handlePreBind and handlePostBind compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof PlazaNoteViewModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }

    PlazaNoteViewModel that = (PlazaNoteViewModel) o;

    // Each listener pair counts as equal when both are set or both are null, so swapping one
    // listener for another keeps the models equal.
    if (this.onModelBoundListener_epoxyGeneratedModel == null) { if (that.onModelBoundListener_epoxyGeneratedModel != null) { return false; }} else if (that.onModelBoundListener_epoxyGeneratedModel == null) { return false; }
    if (this.onModelUnboundListener_epoxyGeneratedModel == null) { if (that.onModelUnboundListener_epoxyGeneratedModel != null) { return false; }} else if (that.onModelUnboundListener_epoxyGeneratedModel == null) { return false; }
    if (this.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) { if (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) { return false; }} else if (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) { return false; }
    if (this.onModelVisibilityChangedListener_epoxyGeneratedModel == null) { if (that.onModelVisibilityChangedListener_epoxyGeneratedModel != null) { return false; }} else if (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null) { return false; }
    // The note is the only field compared by value; two models with equal notes and non-null
    // handlers of any kind are equal, so Epoxy treats them as unchanged.
    if (model != null ? !model.equals(that.model) : that.model != null) {
      return false;
    }
    // Click handlers are compared only by presence: one set and one null makes the models differ.
    if ((onClickDigg == null) != (that.onClickDigg == null)) {
      return false;
    }
    if ((onClickItem == null) != (that.onClickItem == null)) {
      return false;
    }
    if ((onClickUser == null) != (that.onClickUser == null)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Matches equals: each listener term adds 1 if set or 0 if null, so replacing a handler keeps
    // the same hash and passes the bind-time checks.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (model != null ? model.hashCode() : 0);
    result = 31 * result + (onClickDigg != null ? 1 : 0);
    result = 31 * result + (onClickItem != null ? 1 : 0);
    result = 31 * result + (onClickUser != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Handlers print through their own toString here, although equals only checks their presence;
    // the superclass text follows the closing brace.
    return "PlazaNoteView_{"
        + "model=" + model
        + ", onClickDigg=" + onClickDigg
        + ", onClickItem=" + onClickItem
        + ", onClickUser=" + onClickUser
        + "}"
        + super.toString();
  }

  /**
   * Backs the builder method onClickDigg; the two setters below back onClickItem and onClickUser
   * in the same way.
   */
  public PlazaNoteViewModel setOnClickDigg(View.OnClickListener onClickDigg) {
    onMutation();
    this.onClickDigg = onClickDigg;
    return this;
  }

  public PlazaNoteViewModel setOnClickItem(View.OnClickListener onClickItem) {
    onMutation();
    this.onClickItem = onClickItem;
    return this;
  }

  public PlazaNoteViewModel setOnClickUser(View.OnClickListener onClickUser) {
    onMutation();
    this.onClickUser = onClickUser;
    return this;
  }

  @Override
  public PlazaNoteViewModel hide() {
    super.hide();
    return this;
  }

  @Override
  public PlazaNoteViewModel show() {
    super.show();
    return this;
  }

  @Override
  public PlazaNoteViewModel show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PlazaNoteViewModel reset() {
    // These assignments bypass onMutation(), so reset does not go through the mutation check;
    // super.reset() runs last.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    model = null;
    onClickDigg = null;
    onClickItem = null;
    onClickUser = null;
    super.reset();
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      ChildAvailableListener.Factory dataBindingHolder) {
    // The listener gets this model, the holder and the new state before the superclass callback
    // runs.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, dataBindingHolder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, dataBindingHolder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ChildAvailableListener.Factory dataBindingHolder) {
    // Same order as above: listener first with the visible fractions and pixel sizes, then the
    // superclass.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, dataBindingHolder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, dataBindingHolder);
  }

  @Override
  public PlazaNoteViewModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public ChildAvailableListener.Factory createNewHolder() {
    // Each call returns a new Factory, which serves as the view holder for this model.
    return new ChildAvailableListener.Factory();
  }

  @Override
  public PlazaNoteViewModel id(long id) {
    // The id overloads only narrow the return type; the superclass computes and stores the id.
    super.id(id);
    return this;
  }

  @Override
  public PlazaNoteViewModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PlazaNoteViewModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PlazaNoteViewModel id(CharSequence key, long id2) {
    super.id(key, id2);
    return this;
  }

  @Override
  public PlazaNoteViewModel id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public PlazaNoteViewModel id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PlazaNoteViewModel layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }
}
