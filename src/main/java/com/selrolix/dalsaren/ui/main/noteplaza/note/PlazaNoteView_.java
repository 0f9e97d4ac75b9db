/*
 * An Epoxy model for a plaza note row that inflates item_note_plaza and holds a note plus three
 * click listeners. Each setter calls onMutation before storing its value and returns this, so
 * calls can be chained. Once addTo has run, the bind hooks check that the model's state has not
 * changed since it was added, and again after the optional bound listener has run. The equals and
 * hashCode methods compare the note by value but every listener only by whether it is null.
 * Swapping one non-null click listener for another therefore leaves the model equal to before.
 */
package com.selrolix.dalsaren.ui.main.noteplaza.note;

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
import com.selrolix.dalsaren.model.recipe.NoteModel;

public class PlazaNoteView_ extends PlazaNoteView
        implements GeneratedModel<PlazaNoteView.Holder>, PlazaNoteViewBuilder {

    /**
     * Epoxy uses this layout when no other layout is set on the model.
     */
    @Override
    public int getDefaultLayout() {
        return R.layout.item_note_plaza;
    }

    /**
     * These optional lifecycle hooks are public fields with no builder setters here, and equals
     * and hashCode look only at whether each one is null.
     */
    public OnModelBoundListener<PlazaNoteView_, PlazaNoteView.Holder> boundListener;
    public OnModelUnboundListener<PlazaNoteView_, PlazaNoteView.Holder> unboundListener;
    public OnModelVisibilityStateChangedListener<PlazaNoteView_, PlazaNoteView.Holder> visibilityStateChangedListener;
    public OnModelVisibilityChangedListener<PlazaNoteView_, PlazaNoteView.Holder> visibilityChangedListener;

    @Override
    public PlazaNoteView_ onClickDigg(View.OnClickListener onClickDigg) {
        // onMutation must run before the field changes so the Epoxy base class can flag a model
        // that is edited after it was added to a controller.
        onMutation();

        this.onClickDigg = onClickDigg;
        return this;
    }

    @Override
    public PlazaNoteView_ onClickItem(View.OnClickListener onClickItem) {
        onMutation();

        this.onClickItem = onClickItem;
        return this;
    }

    @Override
    public PlazaNoteView_ onClickUser(View.OnClickListener onClickUser) {
        onMutation();

        this.onClickUser = onClickUser;
        return this;
    }

    @Override
    public PlazaNoteView_ model(NoteModel model) {
        onMutation();

        this.model = model;
        return this;
    }

    @Override
    public PlazaNoteView_ id(CharSequence title) {
        // Epoxy turns the CharSequence into the numeric model id, so rows built with the same
        // title get the same id.
        super.id(title);
        return this;
    }

    @Override
    public PlazaNoteView_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, PlazaNoteView.Holder object, int position) {
        // This runs before the bind and fails the bind when the state recorded at addTo no longer
        // matches, meaning the model was edited in between.
        validateStateHasNotChangedSinceAdded(
                "The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(PlazaNoteView.Holder holder, int position) {
        OnModelBoundListener<PlazaNoteView_, PlazaNoteView.Holder> listener = boundListener;
        if (listener != null) {
            listener.onModelBound(this, holder, position);
        }

        // The check runs after the bound listener, so a listener that edits the model is also
        // caught.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // Debug validation is registered after super.addTo, so the recorded state is that of the
        // model as it was added.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void onVisibilityStateChanged(int position, PlazaNoteView.Holder object) {
        // The listener is copied to a local and null-checked, then the base handling still runs
        // whether or not a listener is set.
        OnModelVisibilityStateChangedListener<PlazaNoteView_, PlazaNoteView.Holder> listener = visibilityStateChangedListener;
        if (listener != null) {
            listener.onVisibilityStateChanged(this, object, position);
        }

        super.onVisibilityStateChanged(position, object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
                     int visibleHeight, int visibleWidth, PlazaNoteView.Holder holder) {
        OnModelVisibilityChangedListener<PlazaNoteView_, PlazaNoteView.Holder> listener = visibilityChangedListener;
        if (listener != null) {
            listener.onVisibilityChanged(this, holder, percentVisibleHeight,
                    percentVisibleWidth, visibleHeight, visibleWidth);
        }

        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }

    @Override
    public PlazaNoteView.Holder createNewHolder(ViewParent parent) {
        // The holder starts empty, and Epoxy hands it the inflated view later.
        return new PlazaNoteView.Holder();
    }

    @Override
    public void unbind(PlazaNoteView.Holder holder) {
        // The base class unbinds first, and the listener is called afterward.
        super.unbind(holder);

        OnModelUnboundListener<PlazaNoteView_, PlazaNoteView.Holder> listener = unboundListener;
        if (listener != null) {
            listener.onModelUnbound(this, holder);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PlazaNoteView_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        PlazaNoteView_ that = (PlazaNoteView_) o;
        // Listeners count only by presence, so models with two different non-null listeners
        // compare equal, while a null and a non-null listener make them differ.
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
        // The note is the only field compared by value, and two null notes count as equal.
        if (model != null ? !model.equals(that.model) : that.model != null) {
            return false;
        }
        // Epoxy treats equal models as unchanged, so a new non-null click listener alone does not
        // cause a rebind.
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
        // Each listener adds 1 if set and 0 if null, matching equals. For example, two models with
        // equal notes and all listeners set produce the same hash even when their listeners are
        // different objects.
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (model != null ? model.hashCode() : 0);
        result = 31 * result + (onClickDigg != null ? 1 : 0);
        result = 31 * result + (onClickItem != null ? 1 : 0);
        result = 31 * result + (onClickUser != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The four lifecycle listeners are left out, and the base class's string is appended after
        // the closing brace.
        return "PlazaNoteView_{" +
                "model=" + model +
                ", onClickDigg=" + onClickDigg +
                ", onClickItem=" + onClickItem +
                ", onClickUser=" + onClickUser +
                "}" + super.toString();
    }
}
