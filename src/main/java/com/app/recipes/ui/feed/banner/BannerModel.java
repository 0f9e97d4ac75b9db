/*
 * Describes one banner row in an Epoxy list. It holds a BannerItem and the clickListener and
 * collectListener fields inherited from BaseBannerModel, and it passes bind, unbind and visibility
 * callbacks on to optional listeners. Each setter delegates to a numbered variant that calls
 * onMutation before writing, so a change made after the model is added to a controller can be
 * caught. addTo records the model's state, and handlePreBind and handlePostBind check it again;
 * that state comes from equals and hashCode, which compare the recipe by value but every listener
 * only by whether it is set.
 */
package com.app.recipes.ui.feed.banner;

import android.view.View;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class BannerModel extends BaseBannerModel implements GeneratedModel<BaseBannerModel.Holder>, TagSelectionObserver {
   /**
    * Optional callbacks, null unless assigned. Each is called with this model and its holder at
    * the matching lifecycle step, and only whether it is null takes part in equals and hashCode.
    */
   public OnModelBoundListener<BannerModel, Holder> onModelBoundListener_epoxyGeneratedModel;
   public OnModelUnboundListener<BannerModel, Holder> onModelUnboundListener_epoxyGeneratedModel;
   public OnModelVisibilityStateChangedListener<BannerModel, Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
   public OnModelVisibilityChangedListener<BannerModel, Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public TagSelectionObserver clickListener(View.OnClickListener value) {
        // Goes through clickListener_2 so the mutation check runs before the field changes.
        clickListener_2(value);
        return this;
    }

    @Override
    public void unbind(Holder holder) {
        // The base unbind runs before the listener is told, the reverse of the two visibility
        // callbacks, which notify the listener first.
        super.unbind(holder);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    @Override
    public TagSelectionObserver collectListener(View.OnClickListener value) {
        collectListener_2(value);
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // addWithDebugValidation adds the model and, with Epoxy validation on, keeps its hashCode
        // so the bind-time checks can notice later changes.
        addWithDebugValidation(controller);
    }

    public BannerItem getRecipe() {
        return recipe;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BannerModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        BannerModel that = (BannerModel) o;
        // Listeners count only by presence. Two models with the same recipe but different non-null
        // click listeners are equal, so replacing a lambda alone is not treated as a content
        // change by diffing.
        if (((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null))) {
            return false;
        }
        if (((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null))) {
            return false;
        }
        if (((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null))) {
            return false;
        }
        if (((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null))) {
            return false;
        }
        // The recipe is the one field compared by value; a null recipe matches only another null
        // recipe.
        if (recipe != null ? !recipe.equals(that.recipe) : that.recipe != null) {
            return false;
        }
        if (((clickListener == null) != (that.clickListener == null))) {
            return false;
        }
        if (((collectListener == null) != (that.collectListener == null))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each listener adds 0 or 1 at its step, matching equals. With a base hash h, a null
        // recipe and only clickListener set, the seven steps give h·31^7 + 31.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (recipe != null ? recipe.hashCode() : 0);
        result = 31 * result + (clickListener != null ? 1 : 0);
        result = 31 * result + (collectListener != null ? 1 : 0);
        return result;
    }

    @Override
    public EpoxyModel hide() {
        hide_2();
        return this;
    }

    @Override
    public EpoxyModel layout(int layoutRes) {
        layout_3(layoutRes);
        return this;
    }

    @Override
    public EpoxyModel reset() {
        reset_2();
        return this;
    }

    @Override
    public EpoxyModel show() {
        show_2();
        return this;
    }

    @Override
    public EpoxyModel spanSizeOverride(SpanSizeOverrideCallback spanSizeCallback) {
        spanSizeOverride_2(spanSizeCallback);
        return this;
    }

    @Override
    public String toString() {
        return "BannerModel_{" +
                "recipe=" + recipe +
                ", clickListener=" + clickListener +
                ", collectListener=" + collectListener +
                "}" + super.toString();
    }

    public BannerModel clickListener_2(View.OnClickListener clickListener) {
        // onMutation runs before the write, so if validation rejects the change the old listener
        // stays in place.
        onMutation();
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public TagSelectionObserver recipe(BannerItem recipe) {
        recipe_2(recipe);
        return this;
    }

    @Override
    public Holder createNewHolder() {
        return new Holder();
    }

    @Override
    public int getDefaultLayout() {
        // The base class uses this value when no layout was set through layout_3.
        return 2131493058;
    }

    public BannerModel hide_2() {
        super.hide();
        return this;
    }

    @Override
    public EpoxyModel id(long value) {
        id_5(value);
        return this;
    }

    @Override
    public EpoxyModel id(long id1, long id2) {
        id_7(id1, id2);
        return this;
    }

    public BannerModel layout_3(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    public BannerModel reset_2() {
        // Clears every field this class assigns, then lets the base reset run, so the model can be
        // refilled from scratch.
        this.onModelBoundListener_epoxyGeneratedModel = null;
        this.onModelUnboundListener_epoxyGeneratedModel = null;
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.recipe = null;
        this.clickListener = null;
        this.collectListener = null;
        super.reset();
        return this;
    }

    @Override
    public EpoxyModel show(boolean show) {
        show_3(show);
        return this;
    }

    public BannerModel spanSizeOverride_2(SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final Holder object, final int position) {
        // Compares the model against the state saved in addTo. A setter called after adding shows
        // up here as a changed hashCode and is reported with this message.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public BannerModel show_2() {
        super.show();
        return this;
    }

    @Override
    public void handlePostBind(final Holder holder, final int position) {
        // The bound listener runs before the second check, so a listener that changes the model
        // during bind is reported as well.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public EpoxyModel id(CharSequence key, long id) {
        id_9(key, id);
        return this;
    }

    public BannerModel show_3(boolean hide) {
        super.show(hide);
        return this;
    }

    @Override
    public EpoxyModel id(Number... ids) {
        id_6(ids);
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Holder holder) {
        // Listener first, then the base class; onVisibilityChanged uses the same order.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, holder);
    }

    @Override
    public BannerModel id(CharSequence key) {
        id_8(key);
        return this;
    }

    public BannerModel id_5(long id) {
        super.id(id);
        return this;
    }

    public BannerModel id_6(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Holder holder) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }

    public BannerModel id_7(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    public BannerModel id_8(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public BannerModel id(CharSequence key, CharSequence... otherKeys) {
        // Unlike the other id overloads, this one calls the base directly with no numbered
        // variant, and it returns BannerModel.
        super.id(key, otherKeys);
        return this;
    }

    public BannerModel recipe_2(BannerItem recipe) {
        // recipe is the value equals compares by content, so a call here after adding is what the
        // bind checks most often detect.
        onMutation();
        this.recipe = recipe;
        return this;
    }

    public BannerModel id_9(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    public BannerModel collectListener_2(View.OnClickListener collectListener) {
        // Same pattern as clickListener_2: onMutation first, then the write, returning this for
        // chaining.
        onMutation();
        this.collectListener = collectListener;
        return this;
    }
}
