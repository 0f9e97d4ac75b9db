/*
 * Describes one share item in an Epoxy list. It holds a FlowFeed.Share and a click listener, plus
 * optional bound, unbound and visibility callbacks, and creates a CollectRequest.Holder for its
 * view. Callers set it up through chained setters, each of which calls onMutation before writing,
 * and then add it to an EpoxyController with addTo. During binding, handlePreBind and
 * handlePostBind check that the model's state still matches what it had when added, and the bound
 * listener runs between those two checks. equals and hashCode compare the share data but only
 * whether each listener is set, so models that differ only in listener instances count as equal
 * when diffing.
 */
package app.flow.banner;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import android.view.View;

import com.selrolix.dalsaren.ui.main.flow.FlowFeed;

public class ClearHistoryLambda extends app.flow.banner.CollectRequest
        implements GeneratedModel<app.flow.banner.CollectRequest.Holder>, ClearHistoryLambdaBuilder {
    /**
     * Optional per-model callbacks. reset clears all four, and equals and hashCode look only at
     * whether each one is null.
     */
    public OnModelBoundListener<ClearHistoryLambda, app.flow.banner.CollectRequest.Holder> onModelBoundListener_epoxyGeneratedModel;
    public OnModelUnboundListener<ClearHistoryLambda, app.flow.banner.CollectRequest.Holder> onModelUnboundListener_epoxyGeneratedModel;
    public OnModelVisibilityStateChangedListener<ClearHistoryLambda, app.flow.banner.CollectRequest.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityChangedListener<ClearHistoryLambda, app.flow.banner.CollectRequest.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public app.flow.banner.CollectRequest.Holder createNewHolder() {
        return new app.flow.banner.CollectRequest.Holder();
    }

    @Override
    public int getDefaultLayout() {
        // Layout resource used when no layout has been set through layout(int).
        return 2131493164;
    }

    @Override
    public ClearHistoryLambda onBind(
            OnModelBoundListener<ClearHistoryLambda, app.flow.banner.CollectRequest.Holder> listener) {
        // onMutation runs before the field is written, so a change made after the model was added
        // to a controller can be flagged. Every setter in this class follows the same order.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(app.flow.banner.CollectRequest.Holder object) {
        // The base unbind runs first, so the listener receives the holder after the base cleanup.
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder viewHolder, final CollectRequest.Holder object,
                              final int position) {
        // Compares the current state with the state recorded in addTo and fails if the model was
        // edited after being added but before this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final CollectRequest.Holder object, final int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        // This check runs after the bound listener, so a listener that edits the model during bind
        // is caught here.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState,
                                         app.flow.banner.CollectRequest.Holder object) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        // The registered listener runs before the base handling for each visibility state change.
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
                                    int visibleHeight, int visibleWidth,
                                    app.flow.banner.CollectRequest.Holder object) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    public ClearHistoryLambda share(
            FlowFeed.Share share) {
        onMutation();
        // The share is stored in the inherited model field, which equals, hashCode and toString
        // all read.
        this.model = share;
        return this;
    }

    public ClearHistoryLambda clickListener(
            View.OnClickListener clickListener) {
        onMutation();
        // equals compares this listener only by nullness, so replacing one listener with another
        // does not make the model count as changed.
        onClickListener = clickListener;
        return this;
    }

    @Override
    public ClearHistoryLambda id(Number... id) {
        // Each id, layout, show, hide and span overload delegates to the base and returns this, so
        // calls can be chained with the setters.
        super.id(id);
        return this;
    }

    @Override
    public ClearHistoryLambda id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public ClearHistoryLambda id(CharSequence key, long secondaryKey) {
        super.id(key, secondaryKey);
        return this;
    }

    @Override
    public ClearHistoryLambda id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public ClearHistoryLambda id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ClearHistoryLambda id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public ClearHistoryLambda layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public ClearHistoryLambda show() {
        super.show();
        return this;
    }

    @Override
    public ClearHistoryLambda show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public ClearHistoryLambda hide() {
        super.hide();
        return this;
    }

    @Override
    public ClearHistoryLambda spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public ClearHistoryLambda reset() {
        // Clears every field this class adds before the base reset, so a reused instance keeps no
        // share, click listener or callbacks.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        model = null;
        onClickListener = null;
        super.reset();
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records this model's state at add time. The validate calls in handlePreBind and
        // handlePostBind compare against that record.
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        // Returns false for a different model type or when the base fields differ, before any
        // field here is compared.
        if (this == o) return true;
        if (!(o instanceof ClearHistoryLambda)) return false;
        if (!super.equals(o)) return false;

        ClearHistoryLambda that = (ClearHistoryLambda) o;

        // Only nullness is compared. For example, two models that both have a bound listener are
        // equal here even if the listener objects differ.
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null))
            return false;
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null))
            return false;
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null))
            return false;
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null))
            return false;
        // The share is compared by value, and two null shares count as equal.
        if (model != null ? !model.equals(that.model) : that.model != null) return false;
        return (onClickListener == null) == (that.onClickListener == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each listener adds 1 or 0 at its step. For example, with base hash h and only the bound
        // listener set, this line gives 31*h + 1, and later null listeners each multiply the
        // result by 31 and add 0. This matches equals.
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (model != null ? model.hashCode() : 0);
        result = 31 * result + (onClickListener == null ? 0 : 1);
        return result;
    }

    @Override
    public String toString() {
        // Lists the share and click listener, then appends the base model's own string.
        return "ShareView_{" +
                "model=" + model +
                ", onClickListener=" + onClickListener +
                "}" + super.toString();
    }
}
