/*
 * Epoxy model for one recipe row: it holds a Recipe and a click listener, uses a fixed layout, and
 * forwards bind, unbind and visibility events to four optional listeners. Setters go through
 * onMutation so Epoxy can catch changes made after the model was added to a controller. addTo sets
 * up the state check that runs before and after each bind. setDescription only derives the id.
 * Equality compares the recipe by value but the listeners only by presence, and that comparison is
 * what Epoxy's diffing relies on.
 */
package com.selrolix.dalsaren.ui.recipe.drarodor.associatedrecipes;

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
import com.selrolix.dalsaren.model.recipe.Recipe;

public class AssociatedResultRecipeView_ extends AssociatedResultRecipeView implements GeneratedModel<AssociatedResultRecipeView.Holder>, AssociatedResultRecipeViewBuilder {
    /**
     * Runs after bind and before the post-bind check, so changes it makes to the model still fail
     * that check.
     */
    public OnModelBoundListener<AssociatedResultRecipeView_, Holder> boundListener;

    /**
     * Called only after the superclass unbind has finished.
     */
    public OnModelUnboundListener<AssociatedResultRecipeView_, Holder> unboundListener;

    /**
     * The visibility listeners are notified before the superclass handlers.
     */
    public OnModelVisibilityStateChangedListener<AssociatedResultRecipeView_, Holder> visibilityStateChangedListener;

    public OnModelVisibilityChangedListener<AssociatedResultRecipeView_, Holder> visibilityChangedListener;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Must follow super.addTo, because it records the state that
        // validateStateHasNotChangedSinceAdded compares against.
        addWithDebugValidation(controller);
    }

    @Override
    public void unbind(Holder holder) {
        super.unbind(holder);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, holder);
        }
    }

    @Override
    public AssociatedResultRecipeView_ setRecipe(Recipe recipe) {
        // State-changing setters call onMutation() before writing the field.
        onMutation();
        this.recipe = recipe;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int position, Holder object) {
        if (visibilityStateChangedListener != null) {
            visibilityStateChangedListener.onVisibilityStateChanged(this, object, position);
        }
        super.onVisibilityStateChanged(position, object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
            int visibleWidth, Holder object) {
        if (visibilityChangedListener != null) {
            visibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public AssociatedResultRecipeView_ setDescription(CharSequence description) {
        // The description is hashed into the id and not stored, so equal descriptions give equal
        // ids.
        super.id(description);
        return this;
    }

    @Override
    public AssociatedResultRecipeView_ id(long id) {
        // Overridden to return this type, so id calls chain with the setters.
        super.id(id);
        return this;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Holder object,
            int position) {
        // Throws if the state changed after addTo, for example when setRecipe was called on an
        // added model.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(Holder object, int position) {
        if (boundListener != null) {
            boundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public Holder createNewHolder(
            ViewParent parent) {
        // Each call returns a new holder; the parent is unused.
        return new Holder();
    }

    @Override
    public AssociatedResultRecipeView_ setClickListener(View.OnClickListener clickListener) {
        // The listener's presence counts toward equality, so it too goes through onMutation.
        onMutation();
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public int getDefaultLayout() {
        // Rows inflate the item_search layout resource.
        return R.layout.item_search;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AssociatedResultRecipeView_)) {
            return false;
        }
        // The superclass decides first; the fields below can only narrow equality.
        if (!super.equals(o)) {
            return false;
        }

        AssociatedResultRecipeView_ that = (AssociatedResultRecipeView_) o;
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
        // Null-safe value comparison; two null recipes are equal.
        if (recipe != null ? !recipe.equals(that.recipe) : that.recipe != null) {
            return false;
        }
        // A different non-null listener alone does not make two models unequal, so swapping
        // listeners does not trigger a rebind on its own.
        if ((clickListener == null) != (that.clickListener == null)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Matches equals. For example, with super hash h, no listeners and a null recipe, each of
        // the six steps multiplies by 31, giving h*31^6 with int overflow wrapping.
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (recipe != null ? recipe.hashCode() : 0);
        result = 31 * result + (clickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the recipe and the listener, followed by the superclass text.
        return "AssociatedResultRecipeView_{" +
                "recipe=" + recipe +
                ", clickListener=" + clickListener +
                "}" + super.toString();
    }
}
