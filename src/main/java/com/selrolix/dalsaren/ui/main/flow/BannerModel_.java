/*
 * Every setter calls onMutation before it stores its value, and every setter returns this so calls
 * can be chained. The id, show, hide, layout and spanSizeOverride overrides pass straight to the
 * superclass and only narrow the return type. addTo registers the model with debug validation, and
 * handlePreBind and handlePostBind then compare the model against the state it had when added, so
 * a change made after addTo is reported. equals and hashCode compare the recipe by value but
 * compare listeners and callbacks only by whether they are null. reset clears everything this
 * class adds.
 */
package com.selrolix.dalsaren.ui.main.flow;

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
 * Epoxy model for the banner item, with builder-style setters and optional
 * bind, unbind and visibility listeners.
 */
public class BannerModel_ extends BannerModel
        implements GeneratedModel<BannerModel.BannerModelHolder>, BannerModelBuilder {
    /**
     * Invoked from handlePostBind with the bound holder and position, and null means no callback;
     * no setter for it is shown, so it is assigned directly.
     */
    public OnModelBoundListener<BannerModel_, BannerModel.BannerModelHolder> boundListener;
    public OnModelUnboundListener<BannerModel_, BannerModel.BannerModelHolder> unboundListener;
    /**
     * Receives each visibility-state change before the superclass handles it.
     */
    public OnModelVisibilityStateChangedListener<BannerModel_, BannerModel.BannerModelHolder> visibilityStateChangedListener;
    public OnModelVisibilityChangedListener<BannerModel_, BannerModel.BannerModelHolder> visibilityChangedListener;

    @Override
    public BannerModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public BannerModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public BannerModel_ id(@Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public BannerModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public BannerModel_ id(@Nullable CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public BannerModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    public @Override
    BannerModel_ setOnClickAction(Function0<Unit> onClickAction) {
        // onMutation runs before the store so that a change made after the model was added to a
        // controller can be flagged; every setter here keeps this order.
        onMutation();
        // Stored through the superclass setter setClickAction, and getClickAction reads it back in
        // equals and hashCode.
        super.setClickAction(onClickAction);
        return this;
    }

    @Override
    @LayoutRes
    public int getDefaultLayout() {
        return 2131493090;
    }

    public @Override
    BannerModel_ setOnCollectClick(Function0<Unit> collectFlow) {
        onMutation();
        // Stored through setCollectFlow, and getCollectFlow reads it back in equals and hashCode.
        super.setCollectFlow(collectFlow);
        return this;
    }
    public @Override
    BannerModel_ setRecipe(RecommendRecipe recipe) {
        onMutation();
        this.recipe = recipe;
        return this;
    }

    /**
     * A plain read with no onMutation call, because reading changes no state.
     */
    public RecommendRecipe recipe() {
        return recipe;
    }

    @Override
    public BannerModel_ onVisibilityChanged(
            OnModelVisibilityChangedListener<BannerModel_, BannerModel.BannerModelHolder> listener) {
        onMutation();
        visibilityChangedListener = listener;
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Adds the model to the controller in a way that lets the later
        // validateStateHasNotChangedSinceAdded checks compare against the model's state at this
        // point.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, BannerModel.BannerModelHolder object, int position) {
        // Runs before binding, so a setter called between addTo and bind makes this check fail
        // with the message shown.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public void handlePostBind(BannerModel.BannerModelHolder object, int position) {
        // The listener runs before the post-bind check, so a listener that mutates the model is
        // caught by that check.
        if (boundListener != null) {
            boundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public BannerModel.BannerModelHolder createNewHolder() {
        return new BannerModel.BannerModelHolder();
    }

    @Override
    public void unbind(BannerModel.BannerModelHolder holder) {
        // The superclass unbind runs first, so the listener receives a holder that is already
        // unbound.
        super.unbind(holder);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, holder);
        }
    }

    @Override
    public BannerModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    public BannerModel_ show() {
        super.show();
        return this;
    }

    @Override
    public BannerModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public BannerModel_ layout(@LayoutRes int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public BannerModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public BannerModel_ reset() {
        // Clears every listener, the recipe and both superclass callbacks, then lets super.reset
        // clear the base state; unlike the setters, it does not call onMutation.
        boundListener = null;
        unboundListener = null;
        visibilityStateChangedListener = null;
        visibilityChangedListener = null;
        recipe = null;
        super.setCollectFlow(null);
        super.setClickAction(null);
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BannerModel_)) {
            return false;
        }
        // The base-class fields must match before this class's own fields are compared.
        if (!super.equals(o)) {
            return false;
        }

        // Because the callbacks are compared only by whether they are null, two models that hold
        // different click lambdas but an equal recipe are equal; swapping one lambda for another
        // does not change equality.
        BannerModel_ that = (BannerModel_) o;

        // Listeners and callbacks are compared by presence only.
        return (boundListener == null) == (that.boundListener == null)
                && (unboundListener == null) == (that.unboundListener == null)
                && (visibilityStateChangedListener == null) == (that.visibilityStateChangedListener == null)
                && (visibilityChangedListener == null) == (that.visibilityChangedListener == null)
                && ((recipe != null) ? recipe.equals(that.recipe) : that.recipe == null)
                && (getCollectFlow() == null) == (that.getCollectFlow() == null)
                && (getClickAction() == null) == (that.getClickAction() == null);


    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each listener adds 1 or 0 according to whether it is set, which matches equals; for
        // example, with only boundListener set this step gives 31 * superHash + 1.
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        // The recipe is hashed by value, which is consistent with equals comparing it through
        // recipe.equals.
        result = 31 * result + ((recipe != null) ? recipe.hashCode() : 0);
        result = 31 * result + (getCollectFlow() != null ? 1 : 0);
        result = 31 * result + (getClickAction() != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only the recipe is printed, and the superclass string is appended after the closing
        // brace.
        return "BannerModel_{"
                + "recipe=" + recipe
                +  "}"
                + super.toString();
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState,
                                         BannerModel.BannerModelHolder object) {
        // The caller's listener sees the new state first, and the superclass handles it
        // afterwards.
        if (visibilityStateChangedListener != null) {
            visibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, BannerModel.BannerModelHolder object) {
        if (visibilityChangedListener != null) {
            // Note the argument order: the listener receives the holder second, while the
            // superclass call below receives it last.
            visibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }
}
