/*
 * Epoxy model that builds a LoadingView in code and binds one optional click listener to it. In
 * addTo, bit 0 of setFlags records whether onClickItemListener was set. The bind overload that
 * receives the previous model uses that bit to touch the view only when the listener's presence
 * changes. The optional bound, unbound and visibility callbacks run around the framework hooks.
 * equals and hashCode compare only whether each listener is null, so two models with different
 * non-null listeners count as equal.
 */
package com.selrolix.dalsaren.common.base.state;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.BitSet;

public class LoadingViewModel_ extends EpoxyModel<LoadingView> implements GeneratedModel<LoadingView>, LoadingViewModelBuilder {

    public OnModelBoundListener<LoadingViewModel_, LoadingView> boundListener;

    public OnModelUnboundListener<LoadingViewModel_, LoadingView> unboundListener;

    public OnModelVisibilityStateChangedListener<LoadingViewModel_, LoadingView> visibilityStateChangedListener;

    public OnModelVisibilityChangedListener<LoadingViewModel_, LoadingView> visibilityChangedListener;

    /**
     * Bit 0 means onClickItemListener was non-null when the model was added. Both bind overloads
     * read it, and addTo only ever sets it, never clears it.
     */
    public final BitSet setFlags = new BitSet(1);

    public View.OnClickListener onClickItemListener = null;

    @Override
    public void addTo(EpoxyController epoxyController) {
        if (onClickItemListener != null) {
            setFlags.set(0);
        }
        // The state captured here is what validateStateHasNotChangedSinceAdded checks against in
        // the bind hooks.
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, LoadingView object, int position) {
        // The check relies on hashCode, so only a change in the base fields or in a listener's
        // null-ness between addTo and bind is detected.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(LoadingView object, int position) {
        if (boundListener != null) {
            boundListener.onModelBound(this, object, position);
        }
        // Validating after the bound callback also catches that callback changing the model.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public LoadingViewModel_ setId(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public LoadingViewModel_ id(long l) {
        super.id(l);
        return this;
    }
    
    @Override
    public LoadingView buildView(ViewGroup viewGroup) {
        // Width MATCH_PARENT and height WRAP_CONTENT. Because the view is built here, no layout
        // resource is ever inflated.
        LoadingView view = new LoadingView(viewGroup.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void bind(LoadingView object, EpoxyModel previousModel) {
        // If the previous model is of another class, nothing can be diffed, so a full bind runs.
        if (!(previousModel instanceof LoadingViewModel_)) {
            bind(object);
            return;
        }
        LoadingViewModel_ that = (LoadingViewModel_) previousModel;
        super.bind(object);
        if (setFlags.get(0)) {
            // Example: the previous model had listener A and this one has listener B, both
            // non-null. The condition is false and the view keeps A. It is only set when the
            // previous model had none.
            if (!that.setFlags.get(0) || (onClickItemListener == null) != (that.onClickItemListener == null)) {
                object.setOnClickItemListener(onClickItemListener);
            }
        } else if (that.setFlags.get(0)) {
            // The previous model had a listener and this one does not, so it is removed from the
            // view.
            object.removeOnClickItemListener();
        }
    }

    @Override
    public void bind(LoadingView object) {
        super.bind(object);
        if (setFlags.get(0)) {
            object.setOnClickItemListener(onClickItemListener);
        } else {
            object.removeOnClickItemListener();
        }
    }

    @Override
    public void unbind(LoadingView object) {
        // The unbound callback runs before the click listeners are cleared, so it still sees the
        // bound view.
        super.unbind(object);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, object);
        }
        object.setOnClickItemListener(null);
        object.clearOnClickListener();
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, LoadingView object) {
        // The user callback runs before the base class handling.
        if (visibilityStateChangedListener != null) {
            visibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, LoadingView object) {
        if (visibilityChangedListener != null) {
            visibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }
    @Override
    public int getDefaultLayout() {
        // Only buildView creates views for this model.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getViewType() {
        // Returning zero lets Epoxy derive the view type from the model class.
        return 0;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Takes the full row in a grid layout.
        return totalSpanCount;
    }

    @Override
    public boolean shouldSaveViewState() {
        // Epoxy saves and restores this view's state as it is recycled.
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LoadingViewModel_)) return false;
        if (!super.equals(o)) return false;
        LoadingViewModel_ that = (LoadingViewModel_) o;
        // Each listener is compared only by null-ness, matching the flags used when diffing.
        if ((boundListener == null) != (that.boundListener == null)) return false;
        if ((unboundListener == null) != (that.unboundListener == null)) return false;
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null))
            return false;
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null))
            return false;
        return (onClickItemListener == null) == (that.onClickItemListener == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each term mirrors a check in equals, so equal models get equal hashes.
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (onClickItemListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LoadingViewModel_{" +
                "onClickItemListener_OnClickListener=" + onClickItemListener +
                "}" + super.toString();
    }}
