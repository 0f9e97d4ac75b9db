/*
 * Epoxy list model for a note item: it extends NoteView with chainable setters that store a
 * NoteModel and the item's click, long-click and visibility callbacks, each returning this. Every
 * setter calls onMutation before writing, so Epoxy can reject a change made after the model was
 * added to a controller. Binding runs handlePreBind, then the bind in NoteView, then
 * handlePostBind; unbind and the two visibility hooks run an optional listener next to NoteView's
 * own handling. equals and hashCode compare the NoteModel by value but the callbacks only by
 * whether they are set, and reset clears all of them.
 */
package com.selrolix.dalsaren.ui.recipe.note;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class NoteView_ extends NoteView
    implements GeneratedModel<NoteView.Holder>, NoteViewBuilder {
  /**
   * Called from handlePostBind with this model, the holder and the adapter position, after
   * NoteView has bound the holder.
   */
  public OnModelBoundListener<NoteView_, Holder> boundListener;

  /**
   * Called from unbind only after NoteView's unbind has run on the holder.
   */
  public OnModelUnboundListener<NoteView_, Holder> unboundListener;

  /**
   * These two visibility listeners are called before NoteView's own visibility handling; they have
   * no setter here and are set to null by reset.
   */
  public OnModelVisibilityStateChangedListener<NoteView_, Holder> visibilityStateChangedListener;

  public OnModelVisibilityChangedListener<NoteView_, Holder> visibilityChangedListener;

  @Override
  public NoteView_ onClickSinglePic(View.OnClickListener onClickSinglePic) {
    // onMutation comes before the write so a change to a model that is already added is caught
    // before any field changes.
    onMutation();
    // This value is stored through NoteView's setter, and equals, hashCode and toString read it
    // back through getOnClickSinglePic.
    super.setOnClickSinglePic(onClickSinglePic);
    return this;
  }

  @Override
  public NoteView_ onDeleteNote(View.OnClickListener onDeleteNote) {
    onMutation();
    this.onDeleteNote = onDeleteNote;
    return this;
  }

  @Override
  public NoteView_ onClickShare(View.OnClickListener onClickShare) {
    onMutation();
    this.onClickShare = onClickShare;
    return this;
  }

  @Override
  public NoteView_ diggListener(View.OnClickListener diggListener) {
    onMutation();
    this.diggListener = diggListener;
    return this;
  }

  @Override
  public NoteView_ onFollow(View.OnClickListener onFollow) {
    onMutation();
    // Like onClickSinglePic, this value goes through NoteView's setter and is read back through
    // getOnFollow.
    super.setOnFollow(onFollow);
    return this;
  }

  @Override
  public NoteView_ onLongClick(View.OnLongClickListener onLongClick) {
    onMutation();
    this.onLongClick = onLongClick;
    return this;
  }

  @Override
  public NoteView_ onClickAvatar(View.OnClickListener onClickAvatar) {
    onMutation();
    this.onClickAvatar = onClickAvatar;
    return this;
  }

  @Override
  public NoteView_ onClickComment(View.OnClickListener onClickComment) {
    onMutation();
    this.onClickComment = onClickComment;
    return this;
  }

  @Override
  public NoteView_ onClickRecipe(View.OnClickListener onClickRecipe) {
    onMutation();
    this.onClickRecipe = onClickRecipe;
    return this;
  }

  @Override
  public NoteView_ onVisibilityChange(Function1<? super Integer, Unit> onVisibilityChange) {
    onMutation();
    this.onVisibilityChange = onVisibilityChange;
    return this;
  }

  @Override
  public NoteView_ onBind(OnModelBoundListener<NoteView_, Holder> boundListener) {
    onMutation();
    this.boundListener = boundListener;
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records this model's current hashCode at add time; both validateStateHasNotChangedSinceAdded
    // calls compare against that value.
    addWithDebugValidation(controller);
  }

  @Override
  public NoteView.Holder createNewHolder() {
    return new NoteView.Holder();
  }

  @Override
  public int getDefaultLayout() {
    // layout resource id
    return 2131493298;
  }

  @Override
  public void handlePostBind(final NoteView.Holder object, int position) {
    // The listener runs before the check, so if it changes a hashed field such as model during
    // bind, the check below reports it.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(NoteView.Holder object) {
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public NoteView_ hide() {
    // hide and the two show methods call the Epoxy base and only narrow the return type so calls
    // can be chained.
    super.hide();
    return this;
  }

  @Override
  public NoteView_ show() {
    super.show();
    return this;
  }

  @Override
  public NoteView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Holder object) {
    // The optional listener sees the new state before NoteView handles it.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Holder object) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public NoteView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * Read-only getter; unlike model(NoteModel) it does not call onMutation.
   */
  public NoteModel model() {
    return this.model;
  }

  @Override
  public NoteView_ model(NoteModel model) {
    onMutation();
    this.model = model;
    return this;
  }

  /**
   * Each id overload hands its keys to the Epoxy base, which derives the model id from them, and
   * returns this for chaining.
   */
  @Override
  public NoteView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public NoteView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public NoteView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public NoteView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public NoteView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public NoteView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder eph, NoteView.Holder object, final int position) {
    // Runs before binding and compares the hash recorded in addTo with the current one, so any
    // change to hashed state made between add and bind is reported at this position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public NoteView_ reset() {
    // Every callback, including onRetryClick, and the model are set to null before super.reset
    // restores the base Epoxy state, so a reset model equals a freshly made one.
    boundListener = null;
    unboundListener = null;
    visibilityStateChangedListener = null;
    visibilityChangedListener = null;
    this.model = null;
    this.diggListener = null;
    this.onClickComment = null;
    this.onClickShare = null;
    this.onClickAvatar = null;
    this.onClickRecipe = null;
    this.onDeleteNote = null;
    // The two values held through NoteView setters are cleared the same way they are set.
    super.setOnFollow(null);
    this.onRetryClick = null;
    this.onLongClick = null;
    this.onVisibilityChange = null;
    super.setOnClickSinglePic(null);
    super.reset();
    return this;
  }

  @Override
  public NoteView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) { return true; }
    if (!(o instanceof NoteView_)) { return false; }
    if (!super.equals(o)) { return false; }
    NoteView_ that = (NoteView_) o;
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
    if (model != null ? !model.equals(that.model) : that.model != null) {
      return false;
    }
    if ((diggListener == null) != (that.diggListener == null)) {
      return false;
    }
    if ((onClickComment == null) != (that.onClickComment == null)) {
      return false;
    }
    if ((onClickShare == null) != (that.onClickShare == null)) {
      return false;
    }
    if ((onClickAvatar == null) != (that.onClickAvatar == null)) {
      return false;
    }
    if ((onClickRecipe == null) != (that.onClickRecipe == null)) {
      return false;
    }
    if ((onDeleteNote == null) != (that.onDeleteNote == null)) {
      return false;
    }
    if ((getOnFollow() == null) != (that.getOnFollow() == null)) {
      return false;
    }
    if ((onRetryClick == null) != (that.onRetryClick == null)) {
      return false;
    }
    if ((onLongClick == null) != (that.onLongClick == null)) {
      return false;
    }
    if ((onVisibilityChange == null) != (that.onVisibilityChange == null)) {
      return false;
    }
    if ((getOnClickSinglePic() == null) != (that.getOnClickSinglePic() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Matches equals: each listener adds 31 times the running result plus 1 if set or 0 if null,
    // and only model adds its own hashCode. Replacing one set listener with another leaves the
    // hash unchanged, so the hash checks in handlePreBind and handlePostBind do not see that kind
    // of change.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (model != null ? model.hashCode() : 0);
    result = 31 * result + (diggListener != null ? 1 : 0);
    result = 31 * result + (onClickComment != null ? 1 : 0);
    result = 31 * result + (onClickShare != null ? 1 : 0);
    result = 31 * result + (onClickAvatar != null ? 1 : 0);
    result = 31 * result + (onClickRecipe != null ? 1 : 0);
    result = 31 * result + (onDeleteNote != null ? 1 : 0);
    result = 31 * result + (getOnFollow() != null ? 1 : 0);
    result = 31 * result + (onRetryClick != null ? 1 : 0);
    result = 31 * result + (onLongClick != null ? 1 : 0);
    result = 31 * result + (onVisibilityChange != null ? 1 : 0);
    result = 31 * result + (getOnClickSinglePic() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints the model and the callback fields, but not the four lifecycle listeners, followed by
    // the Epoxy base's own description.
    return "NoteView_{"
        + "model=" + model
        + ", diggListener=" + diggListener
        + ", onClickComment=" + onClickComment
        + ", onClickShare=" + onClickShare
        + ", onClickAvatar=" + onClickAvatar
        + ", onClickRecipe=" + onClickRecipe
        + ", onDeleteNote=" + onDeleteNote
        + ", onFollow=" + getOnFollow()
        + ", onLongClick=" + onLongClick
        + ", onClickSinglePic=" + getOnClickSinglePic() + "}"
        + super.toString();
  }
}
