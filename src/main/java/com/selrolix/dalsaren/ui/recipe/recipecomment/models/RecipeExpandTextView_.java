/*
 * Describes one expandable-text row for an Epoxy list, adding an expanded flag and an expand
 * listener to the superclass state. Fluent setters return the same instance, and the ones that
 * change the expanded flag or the expand listener call onMutation first, so Epoxy can reject edits
 * made after the model was added to a controller. addTo records the model's state, and the pre-
 * and post-bind hooks check it again, so equals and hashCode here decide both when a row is
 * rebound and what counts as a change. Optional bound, unbound and visibility listeners run next
 * to the superclass callbacks, and reset clears everything for reuse.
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

public class RecipeExpandTextView_ extends RecipeExpandTextView implements GeneratedModel<RecipeExpandTextView.ExpandTextViewHolder>, RecipeExpandTextViewBuilder {

    /**
     * The four optional listeners below take part in equals and hashCode only through whether they
     * are null, so replacing one non-null listener with another is not seen as a change to the
     * model.
     */
    public OnModelBoundListener<RecipeExpandTextView_, ExpandTextViewHolder> boundListener;

    public OnModelUnboundListener<RecipeExpandTextView_, ExpandTextViewHolder> unboundListener;

    public OnModelVisibilityStateChangedListener<RecipeExpandTextView_, ExpandTextViewHolder> visibilityStateChangedListener;

    public OnModelVisibilityChangedListener<RecipeExpandTextView_, ExpandTextViewHolder> visibilityChangedListener;

    /**
     * Builder-interface form of setExpandListener; it returns the interface type so chains started
     * from the builder keep compiling.
     */
    @Override
    public RecipeExpandTextViewBuilder expandListener(RecipeExpandTextView.OnExpandListener expandListener) {
        setExpandListener(expandListener);
        return this;
    }

    @Override
    public ExpandTextViewHolder createNewHolder() {
        return new ExpandTextViewHolder();
    }

    @Override
    public int getDefaultLayout() {
        // layout resource id
        return 2131493046;
    }

    /**
     * The superclass releases the holder first, so an unbound listener sees the holder after that
     * cleanup.
     */
    @Override
    public void unbind(ExpandTextViewHolder holder) {
        super.unbind(holder);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, holder);
        }
    }

    public RecipeExpandTextView_ id(CharSequence key, long secondaryKey) {
        super.id(key, secondaryKey);
        return this;
    }

    public RecipeExpandTextView_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    public RecipeExpandTextView_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    public RecipeExpandTextView_ id(long id) {
        super.id(id);
        return this;
    }

    public RecipeExpandTextView_ hide() {
        super.hide();
        return this;
    }

    /**
     * Runs just before binding: if the hash saved when the model was added no longer matches, a
     * setter was called after adding and Epoxy throws with this message.
     */
    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final ExpandTextViewHolder object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final ExpandTextViewHolder object, int position) {
        // The bound listener runs before the second check, so a listener that changes this model
        // during the bind makes the check fail.
        if (boundListener != null) {
            boundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public RecipeExpandTextView_ setExpandListener(OnExpandListener setExpandListener) {
        // onMutation must come before the assignment so that a change to a model already held by a
        // controller is caught.
        onMutation();
        this.expandListener = setExpandListener;
        return this;
    }

    public RecipeExpandTextView_ applyExpanded(boolean applyExpanded) {
        onMutation();
        super.setExpanded(applyExpanded);
        return this;
    }

    public RecipeExpandTextView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    public RecipeExpandTextView_ show(boolean show) {
        super.show(show);
        return this;
    }

    public RecipeExpandTextView_ show() {
        super.show();
        return this;
    }

    public RecipeExpandTextView_ reset() {
        // Fields are set directly rather than through the setters, which keeps the onMutation
        // check out of the clearing.
        this.boundListener = null;
        this.unboundListener = null;
        this.visibilityStateChangedListener = null;
        this.visibilityChangedListener = null;
        // Restores the declared default before the superclass clears its own state, so a reused
        // model starts in its initial state with no listener.
        super.setExpanded(true);
        this.expandListener = null;
        super.reset();
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, ExpandTextViewHolder object) {
        if (visibilityStateChangedListener != null) {
            visibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, ExpandTextViewHolder object) {
        if (visibilityChangedListener != null) {
            visibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    public RecipeExpandTextView_ layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    public RecipeExpandTextView_ id(Number... keys) {
        super.id(keys);
        return this;
    }

    public RecipeExpandTextView_ id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    /**
     * Builder-interface form of applyExpanded; the mutation check happens inside applyExpanded.
     */
    public RecipeExpandTextViewBuilder expanded(boolean expanded) {
        applyExpanded(expanded);
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The superclass adds the model first; addWithDebugValidation then stores the controller
        // and current hash that the bind-time checks compare against.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RecipeExpandTextView_)) return false;
        if (!super.equals(o)) return false;
        RecipeExpandTextView_ that = (RecipeExpandTextView_) o;
        if ((boundListener == null) != (that.boundListener == null)) return false;
        if ((unboundListener == null) != (that.unboundListener == null)) return false;
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
        if (getExpanded() != that.getExpanded()) return false;
        // Unlike the four listeners above, the expand listener is compared with its own equals, so
        // passing a different listener object on each build makes the model unequal and Epoxy
        // rebinds the row.
        if ((expandListener != null) ? !expandListener.equals(that.expandListener) : that.expandListener != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        // Uses the usual 31-multiplier fold: from a superclass hash h with all four listeners null
        // the running value is 31^4·h, expanded true makes it 31^5·h + 1, and a null expand
        // listener then gives 31^6·h + 31, all in wrapping int arithmetic.
        result = 31 * result + (getExpanded() ? 1 : 0);
        result = 31 * result + (expandListener != null ? expandListener.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The expanded flag is printed under the label expand, followed by the superclass
        // description.
        return "RecipeExpandTextView_{" +
                "expand=" + getExpanded() +
                ", expandListener=" + expandListener +
                "}" + super.toString();
    }
}
