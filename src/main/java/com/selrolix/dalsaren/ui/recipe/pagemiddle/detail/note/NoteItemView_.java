/*
 * Wraps NoteItemView as an Epoxy model. Its chained setters call onMutation, then store the user,
 * item and digg click listeners or the note data. Adding the model to a controller records its
 * state, and that record is checked before and after binding. Bind, unbind and visibility events
 * are passed to optional public listeners. equals and hashCode compare the note model by value but
 * compare each listener only by whether it is set, so replacing one non-null listener with another
 * leaves the model equal and its hash unchanged.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail.note;

import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class NoteItemView_ extends NoteItemView
        implements GeneratedModel<NoteItemView.Holder>, NoteItemViewBuilder 
    {

        /**
         * Optional hooks, null unless assigned directly; equals and hashCode see only whether each
         * one is set.
         */
        public OnModelBoundListener<NoteItemView_, NoteItemView.Holder> boundListener;
        public OnModelUnboundListener<NoteItemView_, NoteItemView.Holder> unboundListener;
        public OnModelVisibilityStateChangedListener<NoteItemView_, NoteItemView.Holder> visibilityStateChangedListener;
        public OnModelVisibilityChangedListener<NoteItemView_, NoteItemView.Holder> visibilityChangedListener;

        @Override
        public void addTo(EpoxyController controller) {
            super.addTo(controller);
            // Records the model's state after the base addTo; handlePreBind and handlePostBind
            // compare against this record.
            addWithDebugValidation(controller);
        }

        @Override
        public void onVisibilityChanged(float visibleDuration, float percentVisibleHeight, int totalTop, int totalBottom,
                                                 NoteItemView.Holder object) {
            // The external listener hears the event before the base class handles it.
            if (visibilityChangedListener != null) {
                visibilityChangedListener.onVisibilityChanged(this, object, visibleDuration, percentVisibleHeight, totalTop, totalBottom);
            }
            super.onVisibilityChanged(visibleDuration, percentVisibleHeight, totalTop, totalBottom, object);
        }

        @Override
        public void onVisibilityStateChanged(int state, NoteItemView.Holder object) {
            // Same order as above: the listener first, then the base class.
            if (visibilityStateChangedListener != null) {
                visibilityStateChangedListener.onVisibilityStateChanged(this, object, state);
            }
            super.onVisibilityStateChanged(state, object);
        }

        @Override
        public NoteItemView_ onClickUser(View.OnClickListener clickListener) {
            // Each listener setter flags the change before storing it; after add, only switching
            // between null and non-null alters the hash and trips validation.
            onMutation();
            super.setOnClickUser(clickListener);
            return this;
        }

        @Override
        public NoteItemView_ onClickItem(View.OnClickListener clickListener) {
            onMutation();
            super.setOnClickItem(clickListener);
            return this;
        }

        @Override
        public NoteItemView_ onClickDigg(View.OnClickListener clickListener) {
            onMutation();
            super.setOnClickDigg(clickListener);
            return this;
        }

        @Override
        public NoteItemView_ model(NoteListItemModel noteListItemModel) {
            // The note model takes part in equals and hashCode by value, so replacing it with an
            // unequal one after add fails the bind-time check.
            onMutation();
            super.setModel(noteListItemModel);
            return this;
        }

        @Override
        public NoteItemView_ id(long id) {
            super.id(id);
            return this;
        }

        // Builds the model id from the given numbers.
        @Override
        public NoteItemView_ ids(Number... ids) {
            // The same numbers in the same order give the same id, and this setter skips
            // onMutation.
            super.id(ids);
            return this;
        }

        @Override
        public int getDefaultLayout() {
            return com.selrolix.dalsaren.R.layout.view_note_item;
        }

        @Override
        public Holder createNewHolder(ViewParent viewParent) {
            return new Holder();
        }

        @Override
        public void handlePreBind(EpoxyViewHolder holder, Holder object, int position) {
            // Runs before binding and catches changes made between add and bind.
            validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                    position);
        }

        @Override
        public void handlePostBind(Holder object, int position) {
            if (boundListener != null) {
                // The listener runs before the check, so a bound listener that alters the model
                // fails the during-bind validation.
                boundListener.onModelBound(this, object, position);
            }
            validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        }

        @Override
        public void unbind(Holder holder) {
            // The base class unbinds first; the listener is told afterwards.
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
            if ((visibilityStateChangedListener == null)
                    != (that.visibilityStateChangedListener == null)) {
                return false;
            }
            if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
                return false;
            }
            // Null-safe value comparison: two null models are equal, while a null and a non-null
            // model are not.
            if (getModel() != null ? !getModel().equals(that.getModel()) : that.getModel() != null) {
                return false;
            }
            // The three click listeners are compared by presence only, not identity.
            if ((getOnClickUser() == null) != (that.getOnClickUser() == null)) {
                return false;
            }
            if ((getOnClickItem() == null) != (that.getOnClickItem() == null)) {
                return false;
            }
            if ((getOnClickDigg() == null) != (that.getOnClickDigg() == null)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Each step is result times 31 plus the next part. After the model term R, the last
            // three steps give 29791R + 961u + 31i + d, where u, i and d are 0 or 1. Setting
            // onClickUser where it was null therefore adds 961, onClickItem adds 31 and
            // onClickDigg adds 1, all with int wraparound on overflow.
            int result = super.hashCode();
            result = 31 * result + (boundListener != null ? 1 : 0);
            result = 31 * result + (unboundListener != null ? 1 : 0);
            result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
            result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
            result = 31 * result + (getModel() != null ? getModel().hashCode() : 0);
            result = 31 * result + (getOnClickUser() != null ? 1 : 0);
            result = 31 * result + (getOnClickItem() != null ? 1 : 0);
            result = 31 * result + (getOnClickDigg() != null ? 1 : 0);
            return result;
        }

        @Override
        public String toString() {
            // Lists the model and the three listeners, then appends the base model's description.
            return "NoteItemView_{" +
                    "model=" + getModel() +
                    ", onClickUser=" + getOnClickUser() +
                    ", onClickItem=" + getOnClickItem() +
                    ", onClickDigg=" + getOnClickDigg() +
                    "}" + super.toString();
        }
    }
