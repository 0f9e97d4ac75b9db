/*
 * Wraps NoteLoadMoreView as an Epoxy model whose only content is a title, stored through setModel
 * after onMutation. The model's id is set from text or a long. Adding it to a controller records
 * its state, and that record is checked before and after binding. Bind, unbind and visibility
 * events go to optional public listeners. equals and hashCode cover the title by value and the
 * four hook listeners by presence; the class holds no click listener of its own.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail.note;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class NoteLoadMoreView_ extends NoteLoadMoreView
        implements GeneratedModel<NoteLoadMoreView.Holder>, NoteLoadMoreViewBuilder 
    {

        /**
         * Optional hooks, null unless assigned directly; equals and hashCode see only whether each
         * one is set.
         */
        public OnModelBoundListener<NoteLoadMoreView_, NoteLoadMoreView.Holder> boundListener;
        public OnModelUnboundListener<NoteLoadMoreView_, NoteLoadMoreView.Holder> unboundListener;
        public OnModelVisibilityStateChangedListener<NoteLoadMoreView_, NoteLoadMoreView.Holder
                > visibilityStateChangedListener;
        public OnModelVisibilityChangedListener<NoteLoadMoreView_, NoteLoadMoreView.Holder> visibilityChangedListener;

        @Override
        public void addTo(EpoxyController controller) {
            super.addTo(controller);
            // Records the model's state after the base addTo; the pre-bind and post-bind checks
            // compare against this record.
            addWithDebugValidation(controller);
        }

        @Override
        public void onVisibilityChanged(float visibleDuration, float percentVisibleHeight, int totalTop, int totalBottom,
                                                 NoteLoadMoreView.Holder object) {
            // The external listener hears the event before the base class handles it.
            if (visibilityChangedListener != null) {
                visibilityChangedListener.onVisibilityChanged(this, object, visibleDuration, percentVisibleHeight, totalTop, totalBottom);
            }
            super.onVisibilityChanged(visibleDuration, percentVisibleHeight, totalTop, totalBottom, object);
        }

        @Override
        public void onVisibilityStateChanged(int state, NoteLoadMoreView.Holder object) {
            // Same order as above: the listener first, then the base class.
            if (visibilityStateChangedListener != null) {
                visibilityStateChangedListener.onVisibilityStateChanged(this, object, state);
            }
            super.onVisibilityStateChanged(state, object);
        }

        @Override
        public NoteLoadMoreView_ title(String title) {
            // Flags the change before storing it; the title is the stored model, so changing it to
            // an unequal string after add fails the bind-time validation.
            onMutation();
            super.setModel(title);
            return this;
        }

        // Uses the given text as the model id.
        @Override
        public NoteLoadMoreView_ text(CharSequence text) {
            // Unlike title(), this setter skips onMutation; the same text gives the same id.
            super.id(text);
            return this;
        }

        @Override
        public NoteLoadMoreView_ id(long id) {
            super.id(id);
            return this;
        }

        @Override
        public int getDefaultLayout() {
            return com.selrolix.dalsaren.R.layout.view_note_load_more;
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
                // The listener runs before the check, so a bound listener that alters the title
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
            if (!(o instanceof NoteLoadMoreView_)) {
                return false;
            }
            if (!super.equals(o)) {
                return false;
            }
            NoteLoadMoreView_ that = (NoteLoadMoreView_) o;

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
            // Null-safe value comparison of the stored title: two null titles are equal, while a
            // null and a non-null title are not.
            if (getModel() != null ? !getModel().equals(that.getModel()) : that.getModel() != null) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Each step multiplies by 31 and adds the next part, so the title's hash is the last
            // term. Two equal titles give the same hash, and setting one hook listener where it
            // was null shifts the hash by a power of 31.
            int result = super.hashCode();
            result = 31 * result + (boundListener != null ? 1 : 0);
            result = 31 * result + (unboundListener != null ? 1 : 0);
            result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
            result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
            result = 31 * result + (getModel() != null ? getModel().hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            // Shows the title, then appends the base model's description.
            return "NoteLoadMoreView_{" +
                    "model=" + getModel() +
                    "}" + super.toString();
        }
    }
