/*
 * Wraps CookingSkillView as an Epoxy model with chained setters that call onMutation before
 * storing the click listener or video model. When the model is added to a controller, its state is
 * recorded for debug validation. That record is checked again before and after binding, and bind,
 * unbind and visibility events are passed to optional public listeners. equals and hashCode
 * compare the video model by value but compare listeners only by whether they are set. As a
 * result, the validation hash and equality ignore which listener instance is held.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail;

import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel;

public class CookingSkillView_ extends CookingSkillView
        implements GeneratedModel<CookingSkillView.CookingSkillViewHolder>, CookingSkillViewBuilder
    {

        /**
         * Optional hooks, null unless assigned directly; equals and hashCode see only whether each
         * one is set.
         */
        public OnModelBoundListener<CookingSkillView_, CookingSkillView.CookingSkillViewHolder> boundListener;
        public OnModelUnboundListener<CookingSkillView_, CookingSkillView.CookingSkillViewHolder> unboundListener;
        public OnModelVisibilityStateChangedListener<CookingSkillView_, CookingSkillView.CookingSkillViewHolder
                > visibilityStateChangedListener;
        public OnModelVisibilityChangedListener<CookingSkillView_, CookingSkillView.CookingSkillViewHolder> visibilityChangedListener;

        @Override
        public void addTo(EpoxyController controller) {
            super.addTo(controller);
            // Runs after the base addTo and records the model's state at add time; the pre-bind
            // and post-bind checks compare against this record.
            addWithDebugValidation(controller);
        }

        @Override
        public void onVisibilityChanged(float visibleDuration, float percentVisibleHeight, int totalTop, int totalBottom,
                                                 CookingSkillView.CookingSkillViewHolder object) {
            // The external listener hears the event before the base class handles it.
            if (visibilityChangedListener != null) {
                visibilityChangedListener.onVisibilityChanged(this, object, visibleDuration, percentVisibleHeight, totalTop, totalBottom);
            }
            super.onVisibilityChanged(visibleDuration, percentVisibleHeight, totalTop, totalBottom, object);
        }

        @Override
        public void onVisibilityStateChanged(int state, CookingSkillView.CookingSkillViewHolder object) {
            if (visibilityStateChangedListener != null) {
                visibilityStateChangedListener.onVisibilityStateChanged(this, object, state);
            }
            super.onVisibilityStateChanged(state, object);
        }

        @Override
        public CookingSkillView_ onClick(View.OnClickListener clickListener) {
            // Flags the change before storing it; once the model has been added, a change that
            // alters the hash makes the bind-time validation fail.
            onMutation();
            super.setClickListener(clickListener);
            return this;
        }

        @Override
        public CookingSkillView_ model(RecipeVideoModel recipeVideoModel) {
            // The video model takes part in equals and hashCode by value, so changing it after add
            // is always visible to the validation.
            onMutation();
            super.setModel(recipeVideoModel);
            return this;
        }

        // Uses the given text as the model id.
        @Override
        public CookingSkillView_ text(CharSequence text) {
            // Unlike the other setters, this one skips onMutation; the same text gives the same
            // id, so items with identical text share an id.
            super.id(text);
            return this;
        }

        @Override
        public CookingSkillView_ id(long id) {
            super.id(id);
            return this;
        }

        @Override
        public int getDefaultLayout() {
            return com.selrolix.dalsaren.R.layout.view_recipe_detail_cooking_skill;
        }

        @Override
        public CookingSkillViewHolder createNewHolder(ViewParent viewParent) {
            return new CookingSkillViewHolder();
        }

        @Override
        public void handlePreBind(EpoxyViewHolder holder, CookingSkillViewHolder object, int position) {
            // Runs before binding and catches changes made between add and bind by comparing
            // against the state recorded in addWithDebugValidation.
            validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                    position);
        }

        @Override
        public void handlePostBind(CookingSkillViewHolder object, int position) {
            if (boundListener != null) {
                // The listener runs before the check, so a bound listener that alters the model
                // fails the during-bind validation.
                boundListener.onModelBound(this, object, position);
            }
            validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        }

        @Override
        public void unbind(CookingSkillViewHolder holder) {
            // The base class unbinds first, so the listener sees the holder after the base
            // cleanup.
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
            if (!(o instanceof CookingSkillView_)) {
                return false;
            }
            if (!super.equals(o)) {
                return false;
            }
            CookingSkillView_ that = (CookingSkillView_) o;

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
            // Presence only: two different non-null click listeners count as equal.
            if ((getClickListener() == null) != (that.getClickListener() == null)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Each step multiplies by 31 and adds the next part, with listeners adding only 0 or
            // 1. Swapping one non-null click listener for another keeps the hash. Setting it where
            // it was null adds exactly 1, because it is the last term.
            int result = super.hashCode();
            result = 31 * result + (boundListener != null ? 1 : 0);
            result = 31 * result + (unboundListener != null ? 1 : 0);
            result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
            result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
            result = 31 * result + (getModel() != null ? getModel().hashCode() : 0);
            result = 31 * result + (getClickListener() != null ? 1 : 0);
            return result;
        }

        @Override
        public String toString() {
            // Lists this class's fields and then appends the base model's own description.
            return "CookingSkillView_{" +
                    "model=" + getModel() +
                    ", onClick=" + getClickListener() +
                    "}" + super.toString();
        }
    }
