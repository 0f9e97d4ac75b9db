/*
 * Describes an Epoxy list row for one note, inflating the note layout into a NoteView.Holder and
 * holding the note plus click, expand and digg listeners. Each setter calls onMutation and returns
 * the model for chaining. addTo records the hash, and handlePreBind and handlePostBind recheck it,
 * so changes after adding or during binding throw. Lifecycle and visibility events go to optional
 * public listener fields, and equals and hashCode decide which field changes make Epoxy rebind the
 * row.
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
import com.selrolix.dalsaren.ui.infrastructure.SpringTextView;
import com.selrolix.dalsaren.ui.main.flow.FlowFeed;

public class NoteView_ extends NoteView implements GeneratedModel<NoteView.Holder>, NoteViewBuilder {
  public OnModelVisibilityChangedListener<NoteView_, Holder> visibilityChangedListener;

  public OnModelVisibilityStateChangedListener<NoteView_, Holder> visibilityStateChangedListener;

  public OnModelUnboundListener<NoteView_, Holder> unboundListener;

  public OnModelBoundListener<NoteView_, Holder> boundListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Snapshots hashCode at add time; the validate calls in the bind hooks compare against it.
    addWithDebugValidation(controller);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Holder holder) {
    // Visibility listeners run before the superclass sees the same event.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Holder holder) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }


  @Override
  public NoteView_ setOnNoteTextExpandListener(SpringTextView.OnCheckListener onNoteTextExpandListener) {
    // Like every setter here, this calls onMutation first so debug validation can reject changes
    // made after the model was added to a controller.
    onMutation();
    this.onNoteTextExpandListener = onNoteTextExpandListener;
    return this;
  }

  @Override
  public NoteView_ setDiggListener(View.OnClickListener diggListener2) {
    onMutation();
    this.diggListener = diggListener2;
    return this;
  }

  @Override
  public NoteView_ setNote(FlowFeed.Note note) {
    onMutation();
    // A null note is allowed: it contributes 0 to hashCode and equals only another null noteModel.
    this.noteModel = note;
    return this;
  }

  @Override
  public NoteView_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public NoteView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final Holder object,
      final int position) {
    // Throws if hashCode differs from the snapshot taken in addTo, naming the position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(Holder holder, int position) {
    // Runs the bound listener before validating, so changes it makes to the model are reported as
    // made during the bind call.
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.view_home_flow_note;
  }

  @Override
  public NoteView_ setOnClickItemListener(View.OnClickListener clickItemListener) {
    onMutation();
    this.onClickItemListener = clickItemListener;
    return this;
  }

  @Override
  public Holder createNewHolder(ViewParent parent) {
    // The parent is ignored; the holder is created empty.
    return new Holder();
  }

  @Override
  public void unbind(Holder holder) {
    super.unbind(holder);
    // Notified only after super.unbind has finished.
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof NoteView_)) return false;
    if (!super.equals(o)) return false;
    NoteView_ that = (NoteView_) o;
    // Most listeners only count by whether they are set.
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
    // The noteModel is compared with its own equals, so a changed noteModel rebinds the row.
    if (noteModel != null ? !noteModel.equals(that.noteModel) : that.noteModel != null) {
      return false;
    }
    // The expand and item-click listeners count only by presence, so replacing one set listener
    // with another leaves two models equal and Epoxy does not rebind for that change.
    if ((onNoteTextExpandListener == null) != (that.onNoteTextExpandListener == null)) {
      return false;
    }
    if ((onClickItemListener == null) != (that.onClickItemListener == null)) {
      return false;
    }
    if (diggListener != null ? !diggListener.equals(that.diggListener) : that.diggListener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each presence-only field adds 1 or 0, matching equals; a model with boundListener set and
    // one without differ by 1 at this step, and that gap is multiplied by 31 at every later step,
    // so the hashes stay different.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (noteModel != null ? noteModel.hashCode() : 0);
    result = 31 * result + (onNoteTextExpandListener != null ? 1 : 0);
    result = 31 * result + (onClickItemListener != null ? 1 : 0);
    result = 31 * result + (diggListener != null ? diggListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NoteView_{"
        + "noteModel=" + noteModel
        + ", onNoteTextExpandListener=" + onNoteTextExpandListener
        + ", diggListener=" + diggListener
        + ", onClickItemListener=" + onClickItemListener
        + "}" + super.toString();
  }
}
