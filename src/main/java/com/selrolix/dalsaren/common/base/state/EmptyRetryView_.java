/*
 * Epoxy model for the empty-data row with a retry button, adding chainable setters, listener hooks
 * and value equality on top of EmptyRetryView. Each state setter calls onMutation and then the
 * parent setter. addTo registers the model for debug validation, which gives handlePreBind and
 * handlePostBind a baseline to detect state that changed after adding or during binding. The four
 * optional listeners fire from the bind, unbind and visibility callbacks. equals and hashCode
 * cover bias, message, button text and whether each listener is set.
 */
package com.selrolix.dalsaren.common.base.state;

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

public class EmptyRetryView_ extends EmptyRetryView implements GeneratedModel<EmptyRetryView.EmptyRetryViewHolder>, EmptyRetryViewBuilder {
    /**
     * Optional callback, null unless assigned; equality and hashing look only at whether it is
     * set, never at which instance it is.
     */
    public OnModelBoundListener<EmptyRetryView_, EmptyRetryView.EmptyRetryViewHolder> boundListener;
    public OnModelUnboundListener<EmptyRetryView_, EmptyRetryView.EmptyRetryViewHolder> unboundListener;
    public OnModelVisibilityStateChangedListener<EmptyRetryView_, EmptyRetryView.EmptyRetryViewHolder> visibilityStateChangedListener;
    public OnModelVisibilityChangedListener<EmptyRetryView_, EmptyRetryView.EmptyRetryViewHolder> visibilityChangedListener;

    @Override
    public EmptyRetryView_ setVerticalBias(float verticalBias) {
        // onMutation runs before the change so Epoxy can flag a model that is mutated after being
        // added to a controller.
        this.onMutation();
        super.setBias(verticalBias);
        return this;
    }

    @Override
    public EmptyRetryView_ setText2(String message) {
        this.onMutation();
        super.setMessage(message);
        return this;
    }

    @Override
    public EmptyRetryView_ setOnClickButtonListener(View.OnClickListener onClickButtonListener) {
        this.onMutation();
        super.setListener(onClickButtonListener);
        return this;
    }

    @Override
    public EmptyRetryView_ setButtonText(String buttonText) {
        this.onMutation();
        super.setButtonText2(buttonText);
        return this;
    }

    @Override
    public EmptyRetryView_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public EmptyRetryView_ setTextSequence(CharSequence s) {
        // Sets the model id from s, not any displayed text, and calls no onMutation, unlike the
        // setters above.
        super.id(s);
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Order matters: the parent adds the model first, then addWithDebugValidation records its
        // state as the baseline for the later validateStateHasNotChangedSinceAdded checks.
        this.addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, EmptyRetryView.EmptyRetryViewHolder object, int position) {
        // Runs before binding and fails if the model changed between addTo and this bind.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(EmptyRetryView.EmptyRetryViewHolder object, int position) {
        // The bound listener runs before the check below, so a listener that mutates the model is
        // reported as a change during the bind call.
        if (this.boundListener != null) {
            this.boundListener.onModelBound(this, object, position);
        }

        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(EmptyRetryView.EmptyRetryViewHolder holder) {
        // The parent's unbind runs first; the unbound listener is called only after it.
        super.unbind(holder);
        if (this.unboundListener != null) {
            this.unboundListener.onModelUnbound(this, holder);
        }

    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, EmptyRetryView.EmptyRetryViewHolder holder) {
        // The listener hears of the new state before the parent handles it; onVisibilityChanged
        // keeps the same order.
        if (this.visibilityStateChangedListener != null) {
            this.visibilityStateChangedListener.onVisibilityStateChanged(this, holder, visibilityState);
        }

        super.onVisibilityStateChanged(visibilityState, holder);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, EmptyRetryView.EmptyRetryViewHolder holder) {
        if (this.visibilityChangedListener != null) {
            this.visibilityChangedListener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }

        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }

    @Override
    public EmptyRetryView.EmptyRetryViewHolder createNewHolder(ViewParent parent) {
        return new EmptyRetryView.EmptyRetryViewHolder();
    }

    @Override
    public int getDefaultLayout() {
        // Layout resource Epoxy inflates for this model when no other layout is given.
        return R.layout.item_empty_data;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof EmptyRetryView_)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            EmptyRetryView_ that = (EmptyRetryView_)o;
            // Listeners match on presence alone, so two models that differ only in listener
            // instances are equal and Epoxy's diff sees no change.
            if ((this.boundListener == null) != (that.boundListener == null)) {
                return false;
            } else if ((this.unboundListener == null) != (that.unboundListener == null)) {
                return false;
            } else if ((this.visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
                return false;
            } else if ((this.visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
                return false;
            } else if (Float.compare(that.getBias(), this.getBias()) != 0) {
                return false;
            } else if (this.getMessage() != null) {
                if (!this.getMessage().equals(that.getMessage())) {
                    return false;
                }
            } else if (that.getMessage() != null) {
                return false;
            }

            if (this.getButtonText() != null) {
                if (!this.getButtonText().equals(that.getButtonText())) {
                    return false;
                }
            } else if (that.getButtonText() != null) {
                return false;
            }

            // The click listener, like the model listeners, is compared only by whether it is set.
            return (this.getListener() == null) == (that.getListener() == null);
        }
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.boundListener != null ? 1 : 0);
        result = 31 * result + (this.unboundListener != null ? 1 : 0);
        result = 31 * result + (this.visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (this.visibilityChangedListener != null ? 1 : 0);
        // Zero bias adds 0; any other bias adds its bit pattern, e.g. 0.5f adds 1056964608.
        // Because -0.0F != 0.0F is false, -0.0F also adds 0, which is allowed since unequal models
        // may share a hash.
        result = 31 * result + (this.getBias() != 0.0F ? Float.floatToIntBits(this.getBias()) : 0);
        result = 31 * result + (this.getMessage() != null ? this.getMessage().hashCode() : 0);
        result = 31 * result + (this.getButtonText() != null ? this.getButtonText().hashCode() : 0);
        result = 31 * result + (this.getListener() != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints bias, message, button text and click listener, then appends the parent's string.
        return "EmptyRetryView_{verticalBias=" + this.getBias() + ", text=" + this.getMessage() + ", buttonText=" + this.getButtonText() + ", onClickButtonListener=" + this.getListener() + "}" + super.toString();
    }
}
