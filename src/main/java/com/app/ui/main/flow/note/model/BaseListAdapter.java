/*
 * Describes one feed note row as an Epoxy model that holds a note and two click callbacks, and
 * adds optional lifecycle listeners on top of the behaviour it inherits from
 * AutoPlayScrollListener. Callers chain the builder methods (note, diggListener,
 * onNoteTextExpandListener, id, onBind) and then add the model to an EpoxyController. Each setter
 * first calls onMutation, which lets the base model check for changes made after the model was
 * added. During binding the controller runs handlePreBind, then the inherited bind, then
 * handlePostBind, and unbind and the visibility callbacks run the optional listeners around the
 * superclass logic.
 */
package com.app.ui.main.flow.note.model;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelBoundListener;

import android.view.View;

import com.selrolix.dalsaren.ui.infrastructure.SpringTextView;
import com.selrolix.dalsaren.ui.main.flow.FlowFeed;

/**
 * Combines the inherited note view behaviour with Epoxy's GeneratedModel hooks and the
 * BaseListAdapterBuilder chaining interface, so a single object acts as both the model and its
 * builder.
 */
public class BaseListAdapter extends AutoPlayScrollListener
        implements com.airbnb.epoxy.GeneratedModel<AutoPlayScrollListener.FlowNoteHolder>,
                   BaseListAdapterBuilder {
    /**
     * The four listener fields stay null unless set, and each callback that uses one checks for
     * null first; resetFields clears all four.
     */
    public OnModelBoundListener<BaseListAdapter, AutoPlayScrollListener.FlowNoteHolder> onModelBoundListener_epoxyGeneratedModel;
    public OnModelUnboundListener<BaseListAdapter, AutoPlayScrollListener.FlowNoteHolder> onModelUnboundListener_epoxyGeneratedModel;
    public OnModelVisibilityStateChangedListener<BaseListAdapter, AutoPlayScrollListener.FlowNoteHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityChangedListener<BaseListAdapter, AutoPlayScrollListener.FlowNoteHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;


    // @formatter:off
    @Override
    public BaseListAdapterBuilder diggListener(View.OnClickListener diggListener) {
        // Returns this model typed as the builder interface so calls can chain, and goes through
        // setDiggListener so the mutation check still runs.
        setDiggListener(diggListener);
        return this;
    }

    @Override
    public BaseListAdapterBuilder onNoteTextExpandListener(SpringTextView.OnNoteTextExpandListener onNoteTextExpandListener) {
        setOnNoteTextExpandListener(onNoteTextExpandListener);
        return this;
    }

    // @formatter:on

    @Override
    public void unbind(AutoPlayScrollListener.FlowNoteHolder holder) {
        // The superclass unbind runs first, so the unbound listener sees the holder after the
        // inherited cleanup.
        super.unbind(holder);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    @Override
    public BaseListAdapterBuilder note(FlowFeed.Note note) {
        setNote(note);
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        // Registers with the controller through the superclass, then addWithDebugValidation
        // records the model's state so later edits can be detected.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        // Listeners are compared only by whether they are null, and the note by equals, so two
        // models with different non-null dig listeners but equal notes are equal.
        if (o == this) return true;
        if (!(o instanceof BaseListAdapter)) return false;
        if (!super.equals(o)) return false;
        BaseListAdapter that = (BaseListAdapter) o;
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null))
            return false;
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null))
            return false;
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null))
            return false;
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null))
            return false;
        // A null note equals only another null note; otherwise Note.equals decides.
        if (note != null ? !note.equals(that.note) : that.note != null) return false;
        if ((onNoteTextExpandListener == null) != (that.onNoteTextExpandListener == null))
            return false;
        return (diggListener == null) == (that.diggListener == null);
    }

    @SuppressWarnings("VariableNotUsedInsideIf")
    @Override
    public int hashCode() {
        // Follows the same rules as equals: each listener adds 1 or 0, and only the note adds a
        // hash of its contents. For example, a model whose only non-null field is the dig listener
        // ends with 31 * (31^6 * base + 0) + 1 before int overflow wraps it.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (note != null ? note.hashCode() : 0);
        result = 31 * result + (onNoteTextExpandListener != null ? 1 : 0);
        result = 31 * result + (diggListener != null ? 1 : 0);
        return result;
    }


    // @formatter:off
    @Override public EpoxyModel hide() { hideSuper(); return this; }
    /**
     * Each id or visibility override hands off to a named helper that calls the superclass version
     * and returns this model, so the chain keeps a single instance.
     */
    @Override public EpoxyModel id(long id) { idLong(id); return this; }
    @Override public EpoxyModel id(long id0, long id1) { idLongPair(id0, id1); return this; }
    @Override public EpoxyModel id(CharSequence key, long id) { idTextLong(key, id); return this; }
    @Override public BaseListAdapter id(CharSequence key) { idCharSequence(key); return this; }
    @Override public EpoxyModel id(CharSequence key, CharSequence... otherKeys) { idCharSequenceArray(key, otherKeys); return this; }
    /**
     * The array form goes to the varargs helper idNumbers, which passes the same array on to the
     * superclass.
     */
    @Override public EpoxyModel id(Number[] otherIds) { idNumbers(otherIds); return this; }
    @Override public EpoxyModel layout(int layoutRes) { layoutSuper(layoutRes); return this; }
    /**
     * Stores the listener that handlePostBind will call after each bind.
     */
    @Override public BaseListAdapterBuilder onBind(OnModelBoundListener<BaseListAdapter, AutoPlayScrollListener.FlowNoteHolder> listener) { setOnModelBoundListener(listener); return this; }
    /**
     * Clears this model's fields before the superclass reset; see resetFields.
     */
    @Override public EpoxyModel reset() { resetFields(); return this; }
    @Override public EpoxyModel show() { showSuper(); return this; }
    @Override public EpoxyModel show(boolean show) { showSuper(show); return this; }
    @Override public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) { spanSizeOverrideSuper(spanSizeCallback); return this; }// @formatter:on


    @Override
    public String toString() {
        // Shows the note and both callbacks, then appends the superclass string for the base model
        // state.
        return "NoteView_{"
                + "noteModel=" + note
                + ", onNoteTextExpandListener=" + onNoteTextExpandListener
                + ", diggListener=" + diggListener
                + "}"
                + super.toString();
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final AutoPlayScrollListener.FlowNoteHolder boundObject,
                              final int position) {
        // Before binding, compares the current state with the state recorded in addTo and fails
        // with this message if a field changed in between.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }


    @Override
    public void handlePostBind(final AutoPlayScrollListener.FlowNoteHolder object, int position) {
        // The bound listener runs before the second check, so a listener that changes the model
        // during bind is also reported.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, AutoPlayScrollListener.FlowNoteHolder object) {
        // The custom listener is told first, and then the superclass handles the visibility state.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, AutoPlayScrollListener.FlowNoteHolder object) {
        // Forwards the visible fractions and pixel sizes unchanged to the listener, and then to
        // the superclass.
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public AutoPlayScrollListener.FlowNoteHolder createNewHolder() {
        // The controller calls this to get a fresh holder for each view it creates for this model.
        return new AutoPlayScrollListener.FlowNoteHolder();
    }

    @Override
    public int getDefaultLayout() {
        // The default layout resource, used unless layout() sets another one.
        return 2131493162;
    }

    public BaseListAdapter setDiggListener(View.OnClickListener diggListener) {
        // The mutation check runs before the field changes, so a rejected edit leaves the old
        // listener in place.
        onMutation();
        this.diggListener = diggListener;
        return this;
    }

    public BaseListAdapter setOnNoteTextExpandListener(SpringTextView.OnNoteTextExpandListener onNoteTextExpandListener) {
        // Same order as setDiggListener: check first, then store.
        onMutation();
        this.onNoteTextExpandListener = onNoteTextExpandListener;
        return this;
    }

    public BaseListAdapter hideSuper() {
        super.hide();
        return this;
    }

    public BaseListAdapter idLong(long id) {
        super.id(id);
        return this;
    }

    public BaseListAdapter idLongPair(long id0, long id1) {
        super.id(id0, id1);
        return this;
    }

    public BaseListAdapter idTextLong(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    public BaseListAdapter idCharSequence(CharSequence key) {
        super.id(key);
        return this;
    }

    public BaseListAdapter idCharSequenceArray(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    /**
     * Takes varargs, so both id(Number[]) and direct callers can pass any number of ids.
     */
    public BaseListAdapter idNumbers(Number... otherIds) {
        super.id(otherIds);
        return this;
    }

    public BaseListAdapter layoutSuper(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    public BaseListAdapter setOnModelBoundListener(
            OnModelBoundListener<BaseListAdapter, AutoPlayScrollListener.FlowNoteHolder> onModelBoundListener_epoxyGeneratedModel) {
        // Uses the mutation check like the other setters, since the bound listener's null state is
        // part of equals and hashCode.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel;
        return this;
    }

    /**
     * Nulls every field that equals and hashCode read, so after a reset a model equals another
     * freshly reset model whose base state matches.
     */
    public BaseListAdapter resetFields() {
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        note = null;

        onNoteTextExpandListener = null;
        diggListener = null;
        super.reset();
        return this;
    }

    public BaseListAdapter showSuper() {
        super.show();
        return this;
    }

    public BaseListAdapter showSuper(boolean show) {
        super.show(show);
        return this;
    }

    public BaseListAdapter spanSizeOverrideSuper(SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    /**
     * A note change counts as a mutation and changes equality, because equals and hashCode compare
     * the note by value.
     */
    public BaseListAdapter setNote(FlowFeed.Note note) {
        onMutation();
        this.note = note;
        return this;
    }
}
