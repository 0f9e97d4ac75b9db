/*
 * Epoxy model for one editable gallery item: it holds a NoteImage and two click listeners,
 * inflates a fixed layout, and passes bind, unbind and visibility events to four optional
 * listeners. Setters go through onMutation so Epoxy can catch changes made after the model was
 * added to a controller. addTo sets up the state check that handlePreBind and handlePostBind later
 * run. The description is never stored; it only becomes the model id. Equality and hash use the
 * NoteImage's own equals but only whether each listener is present, and that is what Epoxy
 * compares when it decides whether an item changed.
 */
package com.selrolix.dalsaren.ui.recipe.drarodor;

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

public class EditGalleyItemView_ extends EditGalleyItemView implements GeneratedModel<EditGalleyItemView.EditGalleyItemViewHolder>, EditGalleyItemViewBuilder {
    /**
     * Called after the view is bound and before the post-bind check, so any change it makes to the
     * model is still caught.
     */
    public OnModelBoundListener<EditGalleyItemView_, EditGalleyItemViewHolder> boundListener;

    /**
     * Called only after the superclass unbind has run.
     */
    public OnModelUnboundListener<EditGalleyItemView_, EditGalleyItemViewHolder> unboundListener;

    /**
     * Both visibility listeners are notified before the superclass handler for the same event.
     */
    public OnModelVisibilityStateChangedListener<EditGalleyItemView_, EditGalleyItemViewHolder> visibilityStateChangedListener;

    public OnModelVisibilityChangedListener<EditGalleyItemView_, EditGalleyItemViewHolder> visibilityChangedListener;

    @Override
    public void addTo(EpoxyController controller) {
        // The model is added first, then addWithDebugValidation records the state that the pre-
        // and post-bind checks compare against.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void onVisibilityStateChanged(int position, EditGalleyItemViewHolder object) {
        if (visibilityStateChangedListener != null) {
            visibilityStateChangedListener.onVisibilityStateChanged(this, object, position);
        }
        super.onVisibilityStateChanged(position, object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
            int visibleWidth, EditGalleyItemViewHolder object) {
        if (visibilityChangedListener != null) {
            visibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public EditGalleyItemView_ setOnClickDelete(
            View.OnClickListener onClickDelete) {
        // Setters that change compared state call onMutation() before writing; setDescription does
        // not.
        onMutation();
        // The delete listener is kept as the item click listener (the model binds it to the delete view).
        super.setItemClickListener(onClickDelete);
        return this;
    }

    @Override
    public EditGalleyItemView_ setOnClickEdit(
            View.OnClickListener onClickEdit) {
        onMutation();
        // The edit listener is kept as the action click listener (the model binds it to the edit and image views).
        super.setActionClickListener(onClickEdit);
        return this;
    }

    public NoteImage model() {
        return model;
    }

    @Override
    public EditGalleyItemView_ setModel(NoteImage model) {
        // The NoteImage takes part in equals and hashCode, so replacing it must go through
        // onMutation.
        onMutation();
        this.model = model;
        return this;
    }

    @Override
    public EditGalleyItemView_ setDescription(CharSequence description) {
        // The text is hashed into the model id and kept nowhere else, so two items with the same
        // description get the same id.
        super.id(description);
        return this;
    }

    @Override
    public EditGalleyItemView_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.note_upload_gallery_item;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, EditGalleyItemViewHolder object,
            int position) {
        // Fails if the state no longer matches what was recorded at addTo, for example when
        // setModel is called after the model was added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(EditGalleyItemViewHolder object, int position) {
        // The listener runs first, so the check below also catches changes the listener makes.
        if (boundListener != null) {
            boundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public EditGalleyItemViewHolder createNewHolder(
            ViewParent parent) {
        // The parent is not used; each call returns a fresh holder.
        return new EditGalleyItemViewHolder();
    }

    @Override
    public void unbind(EditGalleyItemViewHolder holder) {
        super.unbind(holder);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, holder);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof EditGalleyItemView_)) {
            return false;
        }
        // Superclass equality is checked first; the fields below can only narrow it.
        if (!super.equals(o)) {
            return false;
        }

        EditGalleyItemView_ that = (EditGalleyItemView_) o;
        // Listeners are compared by presence only.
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
        // Null-safe: two null models are equal, but a null model and a non-null model are not.
        if (model != null ? !model.equals(that.model) : that.model != null) {
            return false;
        }
        // Only presence counts, so replacing one non-null delete or edit listener with another
        // keeps the models equal and does not by itself make Epoxy rebind.
        if ((getItemClickListener() == null) != (that.getItemClickListener() == null)) {
            return false;
        }
        if ((getActionClickListener() == null) != (that.getActionClickListener() == null)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals: each listener adds 0 or 1, the model adds its own hash, and each step
        // multiplies by 31. For example, with a super hash of 0, only boundListener set and no
        // model, the result is 31^6 = 887503681.
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (model != null ? model.hashCode() : 0);
        result = 31 * result + (getItemClickListener() != null ? 1 : 0);
        result = 31 * result + (getActionClickListener() != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The item and action listeners are printed under their builder names, onClickDelete and
        // onClickEdit.
        return "EditGalleyItemView_{" +
                "model=" + model +
                ", onClickDelete=" + getItemClickListener() +
                ", onClickEdit=" + getActionClickListener() +
                "}" + super.toString();
    }
}
