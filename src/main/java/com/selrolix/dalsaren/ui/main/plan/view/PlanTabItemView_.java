/*
 * Wraps PlanTabItemView as an Epoxy model for one plan tab, using a new Holder over the
 * item_plan_tab layout. Chained setters store the tab item and click listener after calling
 * onMutation, which lets Epoxy refuse edits once the model is in a controller. equals and hashCode
 * serve both diffing and the bind-time checks that the model was not changed. Optional listeners
 * are called around the superclass hooks.
 */
package com.selrolix.dalsaren.ui.main.plan.view;

import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.selrolix.dalsaren.ui.main.plan.PlanTabItem;

public class PlanTabItemView_ extends PlanTabItemView implements GeneratedModel<PlanTabItemView.Holder>, PlanTabItemViewBuilder {
    /**
     * Optional hooks; equals and hashCode see only whether each one is null, never which instance
     * is set.
     */
    public OnModelBoundListener<PlanTabItemView_, PlanTabItemView.Holder> boundListener;
    public OnModelUnboundListener<PlanTabItemView_, PlanTabItemView.Holder> unboundListener;
    public OnModelVisibilityStateChangedListener<PlanTabItemView_, PlanTabItemView.Holder> visibilityStateChangedListener;
    public OnModelVisibilityChangedListener<PlanTabItemView_, PlanTabItemView.Holder> visibilityChangedListener;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public Holder createNewHolder(ViewParent parent) {
        return new Holder();
    }

    @Override
    public int getDefaultLayout() {
        // layout resource id of the tab item
        return com.selrolix.dalsaren.R.layout.item_plan_tab;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Holder view, int position) {
        // Throws if any field counted in hashCode changed between addTo and this bind, for example
        // item() called on a model the controller already holds.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

    }

    @Override
    public void handlePostBind(PlanTabItemView.Holder holder, int position) {
        if (boundListener != null) {
            boundListener.onModelBound(this, holder, position);
        }
        // Checked after the listener, so edits the listener makes during the bind are caught too.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);

    }

    @Override
    public void unbind(Holder holder) {
        super.unbind(holder);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, holder);
        }
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Holder view) {
        if (visibilityStateChangedListener != null) {
            visibilityStateChangedListener.onVisibilityStateChanged(this, view, visibilityState);
        }

        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Holder view) {
        if (visibilityChangedListener != null) {
            visibilityChangedListener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }

        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public PlanTabItemView_ setTitle(CharSequence title) {
        // No title is stored: the text goes to id(CharSequence), so it becomes the id Epoxy uses
        // to match this model across diffs, and two tabs with the same title share one id.
        super.id(title);
        return this;
    }

    @Override
    public PlanTabItemView_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public PlanTabItemView_ item(PlanTabItem model) {
        // Called before the write so that a model already added to a controller rejects the
        // change.
        onMutation();
        super.setModel(model);
        return this;
    }


    @Override
    public PlanTabItemView_ clickListener(View.OnClickListener onClickListener) {
        onMutation();
        super.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PlanTabItemView_)) return false;
        if (!super.equals(o)) return false;
        PlanTabItemView_ that = (PlanTabItemView_) o;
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
        // The tab item is compared with its own equals, so a changed item counts as a new model;
        // null matches only null.
        if (getModel() != null ? !getModel().equals(that.getModel()) : that.getModel() != null) {
            return false;
        }
        // Only presence counts: replacing one non-null click listener with another leaves the
        // models equal, so Epoxy sees no change and does not rebind for it.
        return (getOnClickListener() == null) == (that.getOnClickListener() == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each step multiplies by 31 and adds the next term; listeners add 1 when set and 0 when
        // null, to match equals. With only a click listener set, the final step adds 1 to 31 times
        // the prior result.
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (getModel() != null ? getModel().hashCode() : 0);
        result = 31 * result + (getOnClickListener() != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PlanTabItemView_{" +
                "model=" + getModel() +
                ", onClickListener=" + getOnClickListener() +
                "}" + super.toString();
    }
}
