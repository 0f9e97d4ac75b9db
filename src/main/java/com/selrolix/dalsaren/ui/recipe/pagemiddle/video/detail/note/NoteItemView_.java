/*
 * Epoxy model for one note row in the recipe video detail list, layered over NoteItemView with the
 * fluent NoteItemViewBuilder API. Setters record the note data and three click handlers, each
 * first calling onMutation so Epoxy rejects changes made after the model is added to a controller.
 * Adding, binding and unbinding pass through hooks that fire the optional lifecycle listeners and
 * recheck that the model's hashCode still matches the value captured on add. equals and hashCode
 * decide whether Epoxy's diff treats a row as changed, so any new field must appear in both.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.note;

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

public class NoteItemView_ extends NoteItemView implements GeneratedModel<NoteItemView.Holder>, NoteItemViewBuilder {
  /**
   * Optional lifecycle callbacks; equals and hashCode look only at whether each is null, so
   * replacing one non-null listener with another does not mark the model as changed.
   */
  public OnModelBoundListener<NoteItemView_, Holder> boundListener;

  public OnModelUnboundListener<NoteItemView_, Holder> unboundListener;

  public OnModelVisibilityStateChangedListener<NoteItemView_, Holder> visibilityStateChangedListener;

  public OnModelVisibilityChangedListener<NoteItemView_, Holder> visibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records this model's state when it joins the controller so the bind hooks can detect later
    // mutation.
    addWithDebugValidation(controller);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final NoteItemView.Holder dataBindingHolder) {
    if (visibilityStateChangedListener != null) {
      // The listener runs before the superclass handling, so it sees the state change first.
      visibilityStateChangedListener.onVisibilityStateChanged(this, dataBindingHolder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, dataBindingHolder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, final NoteItemView.Holder dataBindingHolder) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, dataBindingHolder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, dataBindingHolder);
  }

  @Override
  public NoteItemView_ setModel(NoteListItemModel model) {
    // Must run before the write: Epoxy throws here if the model is already added, which keeps the
    // recorded hash valid.
    onMutation();
    this.model = model;
    return this;
  }

  @Override
  public NoteItemView_ setOnClickUser(View.OnClickListener clickListener) {
    onMutation();
    this.onClickUser = clickListener;
    return this;
  }

  @Override
  public NoteItemView_ setOnClickItem(View.OnClickListener clickListener) {
    onMutation();
    this.onClickItem = clickListener;
    return this;
  }

  @Override
  public NoteItemView_ setOnClickDigg(View.OnClickListener clickListener) {
    onMutation();
    this.onClickDigg = clickListener;
    return this;
  }

  @Override
  public NoteItemView_ setIds(Number... ids) {
    // Epoxy folds all given numbers into a single long id, so the same sequence yields the same
    // row identity.
    super.id(ids);
    return this;
  }

  @Override
  public NoteItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final Holder dataBindingHolder, final int position) {
    // Throws with this message if any setter changed the state hash between addTo and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final Holder dataBindingHolder, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, dataBindingHolder, position);
    }
    // Runs after the bound listener so that a listener which mutates the model is caught too.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public Holder createNewHolder(ViewParent parent) {
    return new Holder();
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.recipe_detail_notelist_item;
  }

  @Override
  public void unbind(final Holder dataBindingHolder) {
    // Superclass unbinding runs before the unbound listener is notified.
    super.unbind(dataBindingHolder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, dataBindingHolder);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof NoteItemView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    NoteItemView_ that = (NoteItemView_) o;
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
    // The note model is the only field compared by value; the click handlers count only by
    // presence, so a recreated lambda does not force a rebind.
    if (model != null ? !model.equals(that.model) : that.model != null) {
      return false;
    }
    if ((onClickUser == null) != (that.onClickUser == null)) {
      return false;
    }
    if ((onClickItem == null) != (that.onClickItem == null)) {
      return false;
    }
    if ((onClickDigg == null) != (that.onClickDigg == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Worked example: with a super hash of 0 and only onClickDigg set, every step yields 0 until
    // the last, giving 31*0+1 = 1.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (model != null ? model.hashCode() : 0);
    result = 31 * result + (onClickUser != null ? 1 : 0);
    result = 31 * result + (onClickItem != null ? 1 : 0);
    result = 31 * result + (onClickDigg != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NoteItemView_{" +
        "model=" + model +
        ", onClickUser=" + onClickUser +
        ", onClickItem=" + onClickItem +
        ", onClickDigg=" + onClickDigg +
        "}" + super.toString();
  }
}
