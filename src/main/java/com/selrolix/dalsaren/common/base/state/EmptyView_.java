/*
 * Epoxy model for the plain empty-state row, built on EmptyView with chainable setters and the
 * same bind-time validation and listener hooks as EmptyRetryView_. The bias, alpha and message
 * setters call onMutation before delegating to the parent. The id overloads and setTextSequence go
 * straight to the parent's id. equals and hashCode include bias, alpha, message, button text and
 * the presence of each listener, while toString leaves out alpha.
 */
package com.selrolix.dalsaren.common.base.state;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.selrolix.dalsaren.R;

public class EmptyView_ extends EmptyView implements GeneratedModel<EmptyView.EmptyViewHolder>, EmptyViewBuilder {
    /**
     * Each optional listener is called from its matching callback below when non-null; equality
     * sees only whether it is set.
     */
    public OnModelBoundListener<EmptyView_, EmptyView.EmptyViewHolder> boundListener;
    public OnModelUnboundListener<EmptyView_, EmptyView.EmptyViewHolder> unboundListener;
    public OnModelVisibilityStateChangedListener<EmptyView_, EmptyView.EmptyViewHolder> visibilityStateChangedListener;
    public OnModelVisibilityChangedListener<EmptyView_, EmptyView.EmptyViewHolder> visibilityChangedListener;

    public EmptyView_ verticalBias(float verticalBias) {
        this.onMutation();
        super.setBias(verticalBias);
        return this;
    }

    /**
     * Alpha takes part in equals and hashCode, so changing it makes the model count as different
     * to Epoxy's diff.
     */
    public EmptyView_ alpha(float alpha) {
        this.onMutation();
        super.setAlpha(alpha);
        return this;
    }

    @Override
    public EmptyView_ setText(String message) {
        this.onMutation();
        super.setMessage(message);
        return this;
    }

    /**
     * Varargs overload; the parent combines all the numbers into a single model id.
     */
    public EmptyView_ id(Number... pageNumbers) {
        super.id(pageNumbers);
        return this;
    }

    @Override

    public EmptyView_ id(CharSequence key) {

      super.id(key);

      return this;

    }


    @Override
    public EmptyView_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public EmptyView_ setTextSequence(CharSequence s) {
        // Routes s to the model id, not to the message that setText sets.
        super.id(s);
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // The parent adds the model first, then addWithDebugValidation records the state that the
        // bind checks compare against.
        this.addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, EmptyView.EmptyViewHolder object, int position) {
        // Fails if the model was changed after addTo but before this bind.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(EmptyView.EmptyViewHolder object, int position) {
        // The listener fires before the validation below, so any change it makes to the model is
        // caught.
        if (this.boundListener != null) {
            this.boundListener.onModelBound(this, object, position);
        }

        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(EmptyView.EmptyViewHolder holder) {
        // The parent unbinds first, and only then is the unbound listener told.
        super.unbind(holder);
        if (this.unboundListener != null) {
            this.unboundListener.onModelUnbound(this, holder);
        }

    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, EmptyView.EmptyViewHolder holder) {
        // The listener is notified before the parent reacts; onVisibilityChanged follows the same
        // order.
        if (this.visibilityStateChangedListener != null) {
            this.visibilityStateChangedListener.onVisibilityStateChanged(this, holder, visibilityState);
        }

        super.onVisibilityStateChanged(visibilityState, holder);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, EmptyView.EmptyViewHolder holder) {
        if (this.visibilityChangedListener != null) {
            this.visibilityChangedListener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }

        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }

    @Override
    public EmptyView.EmptyViewHolder createNewHolder(ViewParent parent) {
        return new EmptyView.EmptyViewHolder();
    }

    @Override
    public int getDefaultLayout() {
        // Layout resource inflated for this model by default, distinct from the one the retry
        // model uses.
        return R.layout.item_state_empty;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof EmptyView_)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            EmptyView_ that = (EmptyView_)o;
            // Presence-only listener comparison keeps rebuilt models with fresh listener instances
            // equal.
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
            } else if (Float.compare(that.getAlpha(), this.getAlpha()) != 0) {
                // Alpha also uses Float.compare, so NaN alphas match and 0.0f against -0.0f does
                // not.
                return false;
            } else if (this.getMessage() != null) {
                if (!this.getMessage().equals(that.getMessage())) {
                    return false;
                }
            } else if (that.getMessage() != null) {
                return false;
            }

            // Button text and click listener come from the parent; this class has no setters for
            // them, yet they still count toward equality.
            if (this.getButtonText() != null) {
                if (!this.getButtonText().equals(that.getButtonText())) {
                    return false;
                }
            } else if (that.getButtonText() != null) {
                return false;
            }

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
        result = 31 * result + (this.getBias() != 0.0F ? Float.floatToIntBits(this.getBias()) : 0);
        // Unlike bias, alpha has no zero special case: 0.0f adds floatToIntBits(0.0f), which is 0,
        // while -0.0f adds -2147483648.
        result = 31 * result + Float.floatToIntBits(this.getAlpha());
        result = 31 * result + (this.getMessage() != null ? this.getMessage().hashCode() : 0);
        result = 31 * result + (this.getButtonText() != null ? this.getButtonText().hashCode() : 0);
        result = 31 * result + (this.getListener() != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints bias, message, button text and click listener, but not alpha, before the parent's
        // string.
        return "EmptyView_{verticalBias=" + this.getBias() + ", text=" + this.getMessage() + ", buttonText=" + this.getButtonText() + ", onClickButtonListener=" + this.getListener() + "}" + super.toString();
    }
}
