/*
 * Epoxy model for a story item. It holds a FlowFeed.StoryModel and a click listener inherited from
 * StoryView, adds four optional lifecycle listeners, and passes Epoxy's bind, unbind and
 * visibility callbacks on to them. Setters call onMutation and return this for chaining. addTo
 * records the hashCode, and both bind hooks compare against it, so a change made after adding
 * makes binding fail. equals and hashCode compare the story model fully and the listeners only by
 * presence.
 */
package com.selrolix.dalsaren.ui.main.flow.views;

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
import com.selrolix.dalsaren.ui.main.flow.FlowFeed;

public class StoryView_ extends StoryView implements GeneratedModel<StoryView.StoryViewHolder>, StoryViewBuilder {

    /**
     * Optional callbacks, each given this model and the holder; null means no callback. Only
     * visibilityChangedListener has a setter here, and the others are assigned directly.
     */
    public OnModelVisibilityChangedListener<StoryView_, StoryView.StoryViewHolder> visibilityChangedListener;
    public OnModelVisibilityStateChangedListener<StoryView_, StoryView.StoryViewHolder> visibilityStateChangedListener;
    public OnModelUnboundListener<StoryView_, StoryView.StoryViewHolder> unboundListener;
    public OnModelBoundListener<StoryView_, StoryView.StoryViewHolder> boundListener;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the current hashCode so that handlePreBind and handlePostBind can detect later
        // changes to the model.
        addWithDebugValidation(controller);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, StoryView.StoryViewHolder holder) {
        // The listener is notified before StoryView's own handling of the new state.
        if (visibilityStateChangedListener != null) {
            visibilityStateChangedListener.onVisibilityStateChanged(this, holder, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, holder);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleWidth, int visibleHeight, StoryView.StoryViewHolder holder) {
        if (visibilityChangedListener != null) {
            visibilityChangedListener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleWidth, visibleHeight);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleWidth, visibleHeight, holder);
    }

    @Override
    public StoryView_ setOnVisibilityChangedListener(OnModelVisibilityChangedListener<StoryView_, StoryView.StoryViewHolder> listener) {
        // Lets Epoxy check that the model may still be changed before the field is written.
        onMutation();
        this.visibilityChangedListener = listener;
        return this;
    }

    @Override
    public StoryView_ setOnClickListener4(View.OnClickListener onClickListener) {
        onMutation();
        // Stored in onClickListener, which equals and hashCode compare only as null or non-null.
        this.onClickListener = onClickListener;
        return this;
    }

    @Override
    public StoryView_ setStoryModel(FlowFeed.StoryModel storyModel) {
        onMutation();
        model = storyModel;
        return this;
    }

    public FlowFeed.StoryModel getStoryModel() {
        return model;
    }

    @Override
    public StoryView_ setText5(CharSequence text) {
        // The text goes only to Epoxy's id(CharSequence), which derives the numeric id from it;
        // nothing else is stored.
        super.id(text);
        return this;
    }

    @Override
    public StoryView_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, StoryView.StoryViewHolder lastBoundModel, int position) {
        // Fails the bind if the hashCode differs from the one recorded in addTo, so a setter
        // called after adding is caught here.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(StoryView.StoryViewHolder holder, int position) {
        // The bound listener runs before validation, so a listener that changes the model makes
        // this bind fail with the second message.
        if (boundListener != null) {
            boundListener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);

    }

    @Override
    public int getDefaultLayout() {
        return R.layout.view_item_recommend_story;
    }

    @Override
    public StoryView.StoryViewHolder createNewHolder(ViewParent parent) {
        // The parent is not used; each call returns a new, empty holder.
        return new StoryView.StoryViewHolder();
    }

    @Override
    public void unbind(StoryView.StoryViewHolder holder) {
        // The superclass unbind runs first, and the unbound listener is told afterwards.
        super.unbind(holder);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, holder);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof StoryView_)) return false;
        // Listeners are compared only by whether each is set. Replacing one listener with another
        // therefore leaves two models equal and does not by itself cause a rebind.
        if (!super.equals(o)) return false;
        StoryView_ that = (StoryView_) o;
        if ((boundListener == null) != (that.boundListener == null)) return false;
        if ((unboundListener == null) != (that.unboundListener == null)) return false;
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null))
            return false;
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null))
            return false;
        if (getStoryModel() != null ? !getStoryModel().equals(that.getStoryModel()) : that.getStoryModel() != null)
            return false;
        if ((onClickListener == null) != (that.onClickListener == null)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each listener adds only 0 or 1. Setting just boundListener shifts the hash by 31^5 =
        // 28,629,151, because five more multiplications by 31 follow; int overflow wraps.
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        // The story model adds its own hashCode, which has to agree with the
        // FlowFeed.StoryModel.equals used above.
        result = 31 * result + (getStoryModel() != null ? getStoryModel().hashCode() : 0);
        result = 31 * result + (onClickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Shows the story model and the click listener, then appends the superclass description.
        return "StoryView_{" +
                "model=" + getStoryModel() +
                ", onClickListener=" + onClickListener +
                "}" + super.toString();
    }
}
