/*
 * Describes a line row for an Epoxy list that adds no data fields of its own, only optional bound,
 * unbound and visibility listeners on top of the superclass state. Fluent id, show, hide, layout
 * and span-size calls pass to the superclass and return this instance for chaining. addTo records
 * the model's hash, and the pre- and post-bind hooks compare against it, so any change made after
 * adding or during binding makes Epoxy throw. Because equals and hashCode only add listener
 * presence to the superclass values, two instances equal in the superclass and with the same
 * listeners present count as the same row when diffing.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment.models;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import android.view.ViewParent;

public class RecipeLineView_ extends RecipeLineView implements GeneratedModel<RecipeLineView.LineViewHolder>, RecipeLineViewBuilder {

    /**
     * Only whether each listener is null takes part in equals and hashCode; swapping one non-null
     * listener for another is not seen as a change.
     */
    public OnModelBoundListener<RecipeLineView_, LineViewHolder> boundListener;

    public OnModelUnboundListener<RecipeLineView_, LineViewHolder> unboundListener;

    public OnModelVisibilityStateChangedListener<RecipeLineView_, LineViewHolder> visibilityStateChangedListener;

    public OnModelVisibilityChangedListener<RecipeLineView_, LineViewHolder> visibilityChangedListener;

    public RecipeLineView_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    public RecipeLineView_ id(long id) {
        super.id(id);
        return this;
    }

    public RecipeLineView_ hide() {
        super.hide();
        return this;
    }

    /**
     * Checked just before binding against the hash saved in addTo; a mismatch means the model was
     * edited after being added, and Epoxy throws with this message.
     */
    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final LineViewHolder object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final LineViewHolder object, int position) {
        // The bound listener runs before the second check, so one that changes this model while
        // binding trips it.
        if (boundListener != null) {
            boundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * The parent argument is ignored here; the returned holder starts with no view of its own.
     */
    @Override
    public LineViewHolder createNewHolder(ViewParent parent) {
        return new LineViewHolder();
    }

    @Override
    public int getDefaultLayout() {
        // layout resource id
        return 2131493047;
    }

    public RecipeLineView_ show(boolean show) {
        super.show(show);
        return this;
    }

    public RecipeLineView_ show() {
        super.show();
        return this;
    }

    /**
     * Only the four listeners are cleared here, since this model holds no other state; super.reset
     * restores the superclass fields.
     */
    public RecipeLineView_ reset() {
        this.boundListener = null;
        this.unboundListener = null;
        this.visibilityStateChangedListener = null;
        this.visibilityChangedListener = null;
        super.reset();
        return this;
    }

    /**
     * In both visibility callbacks the listener hears of the change before the superclass handles
     * it.
     */
    @Override
    public void onVisibilityStateChanged(int visibilityState, LineViewHolder object) {
        if (visibilityStateChangedListener != null) {
            visibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, LineViewHolder object) {
        if (visibilityChangedListener != null) {
            visibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    public RecipeLineView_ layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    public RecipeLineView_ id(Number... keys) {
        super.id(keys);
        return this;
    }

    public RecipeLineView_ id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    public RecipeLineView_ id(CharSequence key, long secondaryKey) {
        super.id(key, secondaryKey);
        return this;
    }

    public RecipeLineView_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public void unbind(LineViewHolder holder) {
        // The superclass releases the holder first, so the unbound listener receives it after that
        // cleanup.
        super.unbind(holder);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, holder);
        }
    }

    public RecipeLineView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        // addWithDebugValidation runs after the superclass has added the model and stores the
        // controller and hash used by the bind checks.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RecipeLineView_)) return false;
        if (!super.equals(o)) return false;
        RecipeLineView_ that = (RecipeLineView_) o;
        if ((boundListener == null) != (that.boundListener == null)) return false;
        if ((unboundListener == null) != (that.unboundListener == null)) return false;
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Each listener adds 1 when set and 0 when null; for example, from a superclass hash h
        // with only the bound listener set, the result is 31^4·h + 31^3 in wrapping int
        // arithmetic.
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // With no fields of its own, the braces stay empty before the superclass description.
        return "RecipeLineView_{" +
                "}" + super.toString();
    }
}
