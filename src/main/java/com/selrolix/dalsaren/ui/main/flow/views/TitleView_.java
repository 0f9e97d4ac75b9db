/*
 * Epoxy model for a title row. It holds a FlowFeed.Title in the inherited titleData field, adds
 * four optional lifecycle listeners, and passes Epoxy's bind, unbind and visibility callbacks on
 * to them. Setters call onMutation and return this for chaining. addTo records the hashCode and
 * both bind hooks compare against it, so a change made after adding makes binding fail. equals and
 * hashCode compare the title data fully and the listeners only by presence.
 */
package com.selrolix.dalsaren.ui.main.flow.views;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.ui.main.flow.FlowFeed;

public class TitleView_ extends TitleView implements GeneratedModel<TitleView.TitleViewHolder>, TitleViewBuilder {

    /**
     * Optional callbacks, null when unset. Only boundListener has a setter here, and the others
     * are assigned directly.
     */
    public OnModelVisibilityChangedListener<TitleView_, TitleView.TitleViewHolder> visibilityChangedListener;
    public OnModelVisibilityStateChangedListener<TitleView_, TitleView.TitleViewHolder> visibilityStateChangedListener;
    public OnModelUnboundListener<TitleView_, TitleView.TitleViewHolder> unboundListener;
    public OnModelBoundListener<TitleView_, TitleView.TitleViewHolder> boundListener;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Stores the hashCode now so the bind hooks can tell if the model changed after it was
        // added.
        addWithDebugValidation(controller);
    }

    @Override
    public TitleView.TitleViewHolder createNewHolder(ViewParent parent) {
        // The parent is ignored; each call returns a new, empty holder.
        return new TitleView.TitleViewHolder();
    }

    @Override
    public void unbind(TitleView.TitleViewHolder holder) {
        // The superclass unbind runs before the unbound listener is told.
        super.unbind(holder);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, holder);
        }
    }

    @Override
    public TitleView_ setTitleData(FlowFeed.Title title) {
        onMutation();
        titleData = title;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, TitleView.TitleViewHolder holder) {
        // The listener is notified before TitleView's own handling of the new state.
        if (visibilityStateChangedListener != null) {
            visibilityStateChangedListener.onVisibilityStateChanged(this, holder, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, holder);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleWidth, int visibleHeight, TitleView.TitleViewHolder holder) {
        if (visibilityChangedListener != null) {
            visibilityChangedListener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleWidth, visibleHeight);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleWidth, visibleHeight, holder);
    }

    @Override
    public TitleView_ setOnBoundListener(OnModelBoundListener<TitleView_, TitleView.TitleViewHolder> listener) {
        // Going from null to a listener changes hashCode, so calling this after addTo makes the
        // next bind fail validation.
        onMutation();
        boundListener = listener;
        return this;
    }

    @Override
    public TitleView_ setText(CharSequence typeface) {
        // The value becomes the model id through Epoxy's id(CharSequence); nothing else is stored.
        super.id(typeface);
        return this;
    }

    @Override
    public TitleView_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, TitleView.TitleViewHolder lastBoundModel, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(TitleView.TitleViewHolder holder, int position) {
        if (boundListener != null) {
            // The listener runs before validation, so if it changes the model this bind fails with
            // the second message.
            boundListener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);

    }

    @Override
    public int getDefaultLayout() {
        return R.layout.item_recommend_title;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TitleView_)) return false;
        if (!super.equals(o)) return false;
        TitleView_ that = (TitleView_) o;
        // Listeners match when both are set or both are null; titleData is compared with
        // FlowFeed.Title.equals.
        if ((boundListener == null) != (that.boundListener == null)) return false;
        if ((unboundListener == null) != (that.unboundListener == null)) return false;
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null))
            return false;
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null))
            return false;
        if (titleData != null ? !titleData.equals(that.titleData) : that.titleData != null)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each listener adds 0 or 1. Setting only boundListener shifts the hash by 31^4 = 923,521,
        // because four multiplications by 31 follow.
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (titleData != null ? titleData.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Shows only titleData, then appends the superclass description.
        return "TitleView_{" +
                "titleData=" + titleData +
                "}" + super.toString();
    }
}
