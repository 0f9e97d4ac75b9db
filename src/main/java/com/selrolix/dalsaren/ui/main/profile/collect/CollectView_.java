/*
 * Epoxy list model for one collect item. It holds a CollectItem, a click callback and four
 * optional lifecycle listeners. Every fluent setter calls onMutation before changing state, so a
 * change made after the model was added to a controller is caught by the validation in the bind
 * hooks. Equality and hash use the item, the recipe read from it, and only whether each listener
 * is set. The bind, unbind and visibility hooks call the matching listener, if any, alongside the
 * superclass work.
 */
package com.selrolix.dalsaren.ui.main.profile.collect;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Every fluent method returns CollectView_ rather than the base type, so a chain of calls can mix
 * setters from this class, the superclass and CollectViewBuilder.
 */
public class CollectView_ extends CollectView implements GeneratedModel<CollectView.Holder>, CollectViewBuilder {

    /**
     * Only whether this listener is null counts in equals and hashCode; the listener instance
     * itself is never compared.
     */
    public OnModelBoundListener<CollectView_, CollectView.Holder> onModelBoundListener_Epoxy;

    public OnModelUnboundListener<CollectView_, CollectView.Holder> onModelUnboundListener_Epoxy;

    public OnModelVisibilityStateChangedListener<CollectView_, CollectView.Holder> onModelVisibilityStateChangedListener_Epoxy;

    public OnModelVisibilityChangedListener<CollectView_, CollectView.Holder> onModelVisibilityChangedListener_Epoxy;

    @Override
    public void unbind(CollectView.Holder object) {
        // The superclass unbind runs first, so the unbound listener sees the holder after the base
        // cleanup.
        super.unbind(object);
        if (onModelUnboundListener_Epoxy != null) {
            onModelUnboundListener_Epoxy.onModelUnbound(this, object);
        }
    }
    @Override
    public CollectView_ setItem(CollectItem item) {
        // onMutation must come before the write so that, if the model is already in a controller,
        // Epoxy can report the change instead of silently showing stale data.
        onMutation();
        this.item = item;
        return this;

    }

    @Override
    public CollectView_ onClick(Function0<Unit> onClick) {
        onMutation();
        // The callback is stored through the superclass setter; this class keeps no field of its
        // own for it.
        super.setOnClick(onClick);
        return this;

    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // The superclass adds the model first, then addWithDebugValidation records its state so
        // the later bind checks have something to compare against.
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CollectView_)) return false;
        if (!super.equals(o)) return false;
        CollectView_ that = (CollectView_) o;
        // Listeners are matched by presence alone, so two models with different non-null bound
        // listeners still count as equal, and swapping a listener does not count as a model
        // change.
        if ((onModelBoundListener_Epoxy == null) != (that.onModelBoundListener_Epoxy == null)) {
            return false;
        }
        if ((onModelUnboundListener_Epoxy == null) != (that.onModelUnboundListener_Epoxy == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener_Epoxy == null) != (that.onModelVisibilityStateChangedListener_Epoxy == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener_Epoxy == null) != (that.onModelVisibilityChangedListener_Epoxy == null)) {
            return false;
        }
        if (item != null ? !item.equals(that.item) : that.item != null) {
            return false;
        }
        // The recipe is compared through the item's getter, not a field of this class.
        if (item != null && (item.getApiRecipe() != null ? !item.getApiRecipe().equals(that.item.getApiRecipe()) : that.item.getApiRecipe() != null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int _result = super.hashCode();
        // Each listener adds 1 if set and 0 if not, after multiplying by 31. With a base of 0 and
        // only the bound listener set, the four steps give 29791.
        _result = 31 * _result + (onModelBoundListener_Epoxy != null ? 1 : 0);
        _result = 31 * _result + (onModelUnboundListener_Epoxy != null ? 1 : 0);
        _result = 31 * _result + (onModelVisibilityStateChangedListener_Epoxy != null ? 1 : 0);
        _result = 31 * _result + (onModelVisibilityChangedListener_Epoxy != null ? 1 : 0);
        _result = 31 * _result + (item != null ? item.hashCode() : 0);
        _result = 31 * _result + (item != null && item.getApiRecipe() != null ? item.getApiRecipe().hashCode() : 0);
        return _result;
    }

    @Override
    public String toString() {
        return "CollectView_{" +
            "item=" + item +
            "}" + super.toString();
    }

    @Override
    public CollectView.Holder createNewHolder() {
        return new CollectView.Holder();
    }

    @Override
    @LayoutRes
    public int getDefaultLayout() {
        // Fixed layout resource used when layout() has not set another.
        return 2131493070;
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder eph, final CollectView.Holder object,
        final int position) {
        // Compares the model with the state recorded when it was added; any setter called in
        // between throws with this message.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the "
            + "controller and being bound.", position);

    }

    @Override
    public void handlePostBind(final CollectView.Holder object, int position) {
        if (onModelBoundListener_Epoxy != null) {
            // The bound listener runs before the check, so a listener that changes the model
            // raises the "during the bind call" error.
            onModelBoundListener_Epoxy.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public CollectView_ id(long id) {
        // Each id overload passes its arguments to the superclass unchanged and only narrows the
        // return type for chaining.
        super.id(id);
        return this;
    }

    @Override
    public CollectView_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public CollectView_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public CollectView_ id(@Nullable CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public CollectView_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public CollectView_ id(@Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public CollectView_ layout(@LayoutRes int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, CollectView.Holder object) {
        if (onModelVisibilityStateChangedListener_Epoxy != null) {
            // The listener is told before the superclass reacts to the new visibility state.
            onModelVisibilityStateChangedListener_Epoxy.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
        int visibleWidth, CollectView.Holder object) {
        if (onModelVisibilityChangedListener_Epoxy != null) {
            // Passes the same four measurements on to the listener before handing them to the
            // superclass.
            onModelVisibilityChangedListener_Epoxy.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public CollectView_ reset() {
        // Clears every listener and the item, and sets a no-op click callback, before the superclass reset,
        // leaving the model as a fresh instance would be.
        this.onModelBoundListener_Epoxy = null;
        this.onModelUnboundListener_Epoxy = null;
        this.onModelVisibilityStateChangedListener_Epoxy = null;
        this.onModelVisibilityChangedListener_Epoxy = null;
        this.item = null;
        // Installs a callback that just returns Unit.INSTANCE in place of the previous one.
        super.setOnClick(() -> Unit.INSTANCE);
        super.reset();
        return this;
    }

    @Override
    public CollectView_ hide() {
        // hide and show only delegate, returning this so the chain keeps its CollectView_ type.
        super.hide();
        return this;
    }

    @Override
    public CollectView_ show() {
        super.show();
        return this;
    }

    @Override
    public CollectView_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public CollectView_ spanSizeOverride(
        @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        // Delegates the span override to the superclass and returns this for chaining.
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }
}
