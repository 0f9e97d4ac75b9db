/*
 * Epoxy model for a view built in code rather than inflated from a layout. buildView creates the
 * title view with full width and wrapped height, and getDefaultLayout throws because no layout
 * exists. The model holds no data of its own; setTitle turns the text into the id only. Binding
 * defers to the base class, with the four optional listeners and the state checks wrapped around
 * it. The view fills a whole grid row and asks Epoxy to save its view state.
 */
package com.selrolix.dalsaren.ui.recipe.drarodor.associatedrecipes;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class TitleViewModel_ extends EpoxyModel<TitleView> implements GeneratedModel<TitleView> {
    /**
     * Called after bind and before the post-bind check, so changes it makes are caught.
     */
    public OnModelBoundListener<TitleViewModel_, TitleView> boundListener;

    public OnModelUnboundListener<TitleViewModel_, TitleView> unboundListener;

    public OnModelVisibilityStateChangedListener<TitleViewModel_, TitleView> visibilityStateChangedListener;

    public OnModelVisibilityChangedListener<TitleViewModel_, TitleView> visibilityChangedListener;

    @Override
    public int getDefaultLayout() {
        // Any caller that needs a layout id fails here; the view comes from buildView instead.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the state that the pre- and post-bind checks compare with.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, TitleView object, int position) {
        // Throws if the model changed after addTo, for example when a listener field was assigned
        // directly, since listener presence is part of hashCode.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(TitleView view, int position) {
        if (boundListener != null) {
            boundListener.onModelBound(this, view, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public TitleView buildView(ViewGroup parent) {
        // The view is built from the parent's context, and margin layout params let the parent
        // apply margins.
        TitleView v = new TitleView(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public void bind(TitleView object, EpoxyModel previousModel) {
        // Both branches end in the base bind, because this model has no fields to diff against
        // the previous one.
        if (!(previousModel instanceof TitleViewModel_)) {
            bind(object);
            return;
        }
        TitleViewModel_ that = (TitleViewModel_) previousModel;
        super.bind(object);
    }

    @Override
    public void bind(TitleView object) {
        super.bind(object);
    }

    @Override
    public int getViewType() {
        // Returning 0 leaves the view type for Epoxy to assign per model class, since there is no
        // layout id to use.
        return 0;
    }

    @Override
    public int getSpanSize(int width, int height, int position) {
        // Returns the total span count that Epoxy passes first, so in a 3-span grid the title
        // takes all 3 spans.
        return width;
    }

    @Override
    public void unbind(TitleView object) {
        super.unbind(object);
        // The listener runs after the superclass unbind.
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, object);
        }
    }

    @Override
    public boolean shouldSaveViewState() {
        // Epoxy saves this view's state when it is unbound and restores it on rebind.
        return true;
    }

    @Override
    public void onVisibilityStateChanged(int position, TitleView view) {
        if (visibilityStateChangedListener != null) {
            visibilityStateChangedListener.onVisibilityStateChanged(this, view, position);
        }
        super.onVisibilityStateChanged(position, view);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
            int visibleWidth, TitleView view) {
        if (visibilityChangedListener != null) {
            visibilityChangedListener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    public TitleViewModel_ setTitle(CharSequence title) {
        // The text is hashed into the model id and kept nowhere else.
        super.id(title);
        return this;
    }

    @Override
    public TitleViewModel_ id(long id) {
        // Narrows the return type so calls can keep chaining.
        super.id(id);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TitleViewModel_)) {
            return false;
        }
        // EpoxyModel equality compares the id, so titles with different ids differ here.
        if (!super.equals(o)) {
            return false;
        }

        TitleViewModel_ that = (TitleViewModel_) o;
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

        return true;
    }

    @Override
    public int hashCode() {
        // Only the listener flags extend the superclass hash; with none set, the result is the
        // super hash times 31^4.
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The braces are empty because the model has no fields of its own.
        return "TitleViewModel_{" +
                "}" + super.toString();
    }
}
