/*
 * Describes one row of an Epoxy RecyclerView list. The row holds a FollowModel plus click, expand
 * and recipe callbacks, and exposes them through chainable setters. Each setter calls onMutation
 * before storing its value. addTo records the model's state, so that handlePreBind and
 * handlePostBind can check nothing changed between adding the model to a controller and binding
 * it. equals and hashCode decide whether the list treats the row as changed: they compare the
 * FollowModel by value but callbacks only by presence. Optional bound, unbound and visibility
 * listeners run around the superclass's own handling, and superReset clears every field.
 */
package com.app.base.ui.main.noteplaza.follow;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.selrolix.dalsaren.ui.infrastructure.SpringTextView;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowModel;

import data.Recipe;
import data.recipe.callback.RecipeCallback;

public class DateHeaderItem extends AnonymousParamCheckAction
        implements GeneratedModel<AnonymousParamCheckAction.Factory>,
                BooleanIgnoringAction {
    /**
     * These four public listener fields stay null unless assigned directly; each is invoked only
     * when non-null, and superReset clears all of them.
     */
    public OnModelBoundListener<DateHeaderItem, AnonymousParamCheckAction.Factory> onModelBoundListener_epoxyGeneratedModel;
    public OnModelUnboundListener<DateHeaderItem, AnonymousParamCheckAction.Factory> onModelUnboundListener_epoxyGeneratedModel;
    public OnModelVisibilityStateChangedListener<DateHeaderItem, AnonymousParamCheckAction.Factory> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityChangedListener<DateHeaderItem, AnonymousParamCheckAction.Factory> onModelVisibilityChangedListener_epoxyGeneratedModel;

    /**
     * The interface builder methods forward to the matching setter rather than assigning the
     * field, so onMutation still runs; they return this as BooleanIgnoringAction for chaining.
     */
    @Override
    public BooleanIgnoringAction onClickShare(View.OnClickListener listener) {
        this.setOnClickShare(listener);
        return this;
    }

    @Override
    public BooleanIgnoringAction onClickRecipe(View.OnClickListener listener) {
        this.setOnClickRecipe(listener);
        return this;
    }

    @Override
    public BooleanIgnoringAction onDeleteNote(View.OnClickListener listener) {
        this.setOnDeleteNote(listener);
        return this;
    }

    @Override
    public BooleanIgnoringAction onDigg(View.OnClickListener listener) {
        this.setOnDigg(listener);
        return this;
    }

    @Override
    public BooleanIgnoringAction onClickAvatar(View.OnClickListener listener) {
        this.setOnClickAvatar(listener);
        return this;
    }

    @Override
    public BooleanIgnoringAction onClickComment(View.OnClickListener listener) {
        this.setOnClickComment(listener);
        return this;
    }

    @Override
    public BooleanIgnoringAction recipeCallback(RecipeCallback callback) {
        this.setRecipeCallback(callback);
        return this;
    }

    @Override
    public BooleanIgnoringAction onExpand(SpringTextView.OnExpandListener listener) {
        this.setOnExpand(listener);
        return this;
    }

    @Override
    public BooleanIgnoringAction model(FollowModel model) {
        this.setModel(model);
        return this;
    }

    /**
     * Returns the current FollowModel, which is null before setModel is called and again after
     * superReset.
     */
    public FollowModel getModel() {
        return model;
    }

    @Override
    public void addTo(EpoxyController controller) {
        // super.addTo must run first. addWithDebugValidation then records the model's state, which
        // handlePreBind and handlePostBind compare against later.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    // Listeners and callbacks are compared only by whether they are set.
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DateHeaderItem)) return false;
        if (!super.equals(o)) return false;
        DateHeaderItem that = (DateHeaderItem) o;
        // Because presence is all that counts, rebuilding a row with fresh listener instances
        // keeps the models equal and does not count as a change. Replacing one non-null listener
        // with another is likewise invisible to equals.
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null))
            return false;
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null))
            return false;
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null))
            return false;
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null))
            return false;
        // The model is compared by value through FollowModel.equals; two null models are equal,
        // while null versus non-null is not.
        if (model != null ? !model.equals(that.model) : that.model != null) return false;
        if ((diggListener == null) != (that.diggListener == null)) return false;
        if ((expandListener == null) != (that.expandListener == null)) return false;
        if ((onClickComment == null) != (that.onClickComment == null)) return false;
        if ((onClickShare == null) != (that.onClickShare == null)) return false;
        if ((onClickAvatar == null) != (that.onClickAvatar == null)) return false;
        if ((onClickRecipe == null) != (that.onClickRecipe == null)) return false;
        if ((onDeleteNote == null) != (that.onDeleteNote == null)) return false;
        if ((recipeCallback == null) != (that.recipeCallback == null)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals so that equal models always hash alike. Each listener term adds 1 if set
        // and 0 if not after multiplying by 31, so the identity of the listener object never
        // affects the hash. For example, if super.hashCode() is 1 and only the bound listener is
        // set, the result becomes 32 and then 992; int overflow simply wraps.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (model != null ? model.hashCode() : 0);
        result = 31 * result + (diggListener != null ? 1 : 0);
        result = 31 * result + (expandListener != null ? 1 : 0);
        result = 31 * result + (onClickComment != null ? 1 : 0);
        result = 31 * result + (onClickShare != null ? 1 : 0);
        result = 31 * result + (onClickAvatar != null ? 1 : 0);
        result = 31 * result + (onClickRecipe != null ? 1 : 0);
        result = 31 * result + (onDeleteNote != null ? 1 : 0);
        result = 31 * result + (recipeCallback != null ? 1 : 0);
        return result;
    }

    /**
     * These EpoxyModel overrides delegate to the super* helpers, which call the base
     * implementation and return this.
     */
    @Override
    public EpoxyModel hide() {
        superHide();
        return this;
    }

    @Override
    public EpoxyModel id(long id) {
        superId(id);
        return this;
    }

    @Override
    public EpoxyModel layout(int layoutRes) {
        superLayout(layoutRes);
        return this;
    }

    @Override
    public EpoxyModel reset() {
        superReset();
        return this;
    }

    @Override
    public EpoxyModel show() {
        superShow();
        return this;
    }

    @Override
    public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        superSpanSizeOverride(callback);
        return this;
    }

    @Override
    public String toString() {
        return "FollowView_{"
                + "model=" + model
                + ", diggListener=" + diggListener
                + ", expandListener=" + expandListener
                + ", onClickComment=" + onClickComment
                + ", onClickShare=" + onClickShare
                + ", onClickAvatar=" + onClickAvatar
                + ", onClickRecipe=" + onClickRecipe
                + ", onDeleteNote=" + onDeleteNote + "}" + super.toString();
    }

    /**
     * Returns a fixed resource id that Epoxy uses as the layout when layout() was never called.
     */
    @Override
    public int getDefaultLayout() {
        return 2131493175;
    }

    /**
     * Each setter calls onMutation before assigning, so a change made after the model was added to
     * a controller is reported before the field changes.
     */
    public DateHeaderItem setOnClickShare(View.OnClickListener onClickShare) {
        onMutation();
        this.onClickShare = onClickShare;
        return this;
    }

    public DateHeaderItem setOnClickRecipe(View.OnClickListener onClickRecipe) {
        onMutation();
        this.onClickRecipe = onClickRecipe;
        return this;
    }

    public DateHeaderItem setOnDeleteNote(View.OnClickListener onDeleteNote) {
        onMutation();
        this.onDeleteNote = onDeleteNote;
        return this;
    }

    public DateHeaderItem setOnDigg(View.OnClickListener diggListener) {
        onMutation();
        this.diggListener = diggListener;
        return this;
    }

    /**
     * Runs the superclass unbind first, then notifies the optional unbound listener with the same
     * holder.
     */
    @Override
    public void unbind(AnonymousParamCheckAction.Factory object) {
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    public DateHeaderItem setRecipeCallback(RecipeCallback<Recipe> recipeCallback) {
        onMutation();
        this.recipeCallback = recipeCallback;
        return this;
    }

    public DateHeaderItem setOnClickAvatar(View.OnClickListener onClickAvatar) {
        onMutation();
        this.onClickAvatar = onClickAvatar;
        return this;
    }

    public DateHeaderItem setOnExpand(SpringTextView.OnExpandListener expandListener) {
        onMutation();
        this.expandListener = expandListener;
        return this;
    }

    /**
     * Compares the current state with the state recorded in addTo. A setter called after adding
     * but before binding triggers this check with the given message.
     */
    @Override
    public void handlePreBind(final EpoxyViewHolder epoxyHolder,
            final AnonymousParamCheckAction.Factory object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public AnonymousParamCheckAction.Factory createNewHolder() {
        return new AnonymousParamCheckAction.Factory();
    }

    /**
     * The super* helpers call EpoxyModel's own versions and return this typed as DateHeaderItem.
     * The overridden hide, id, layout, reset, show and spanSizeOverride reuse them.
     */
    public DateHeaderItem superHide() {
        super.hide();
        return this;
    }

    @Override
    public EpoxyModel id(long id, long secondaryId) {
        superId(id, secondaryId);
        return this;
    }

    public DateHeaderItem superLayout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    /**
     * Nulls every listener, the model and every callback before delegating to super.reset.
     * Afterwards every presence check in equals sees null, and getModel returns null.
     */
    public DateHeaderItem superReset() {
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        model = null;
        diggListener = null;
        expandListener = null;
        onClickComment = null;
        onClickShare = null;
        onClickAvatar = null;
        onClickRecipe = null;
        onDeleteNote = null;
        recipeCallback = null;
        super.reset();
        return this;
    }

    @Override
    public EpoxyModel show(boolean show) {
        // show(boolean) goes through superShow(boolean) like the other visibility helpers.
        superShow(show);
        return this;
    }

    public DateHeaderItem superSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public void handlePostBind(final AnonymousParamCheckAction.Factory object, final int position) {
        // The bound listener runs before the validation, so a listener that changes the model
        // during binding is caught with the "during the bind call" message.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public EpoxyModel id(CharSequence key) {
        superId(key);
        return this;
    }

    public DateHeaderItem superShow() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence key, long secondaryKey) {
        superId(key, secondaryKey);
        return this;
    }

    public DateHeaderItem superShow(boolean show) {
        super.show(show);
        return this;
    }

    public DateHeaderItem setOnClickComment(View.OnClickListener onClickComment) {
        onMutation();
        this.onClickComment = onClickComment;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, AnonymousParamCheckAction.Factory object) {
        // The state listener is notified before the superclass handles the change, and it receives
        // this model, the holder and the new state.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public EpoxyModel id(Number[] key) {
        superId(key);
        return this;
    }

    @Override
    public DateHeaderItem id(CharSequence idPrefix, CharSequence[] strings) {
        superId(idPrefix, strings);
        return this;
    }

    public DateHeaderItem superId(long id) {
        super.id(id);
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int totalViewHeight, int totalViewWidth, AnonymousParamCheckAction.Factory object) {
        // Like the state variant, the optional listener runs first, then the superclass receives
        // the same visible percentages and view sizes.
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth, object);
    }

    public DateHeaderItem superId(Number... key) {
        super.id(key);
        return this;
    }

    public DateHeaderItem superId(long id, long secondaryId) {
        super.id(id, secondaryId);
        return this;
    }

    public DateHeaderItem superId(CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * Uses this.onMutation exactly as the other setters do. Because equals compares the model by
     * value, setting an equal FollowModel does not make the row look changed.
     */
    public DateHeaderItem setModel(FollowModel model) {
        this.onMutation();
        this.model = model;
        return this;
    }

    public DateHeaderItem superId(CharSequence idPrefix, CharSequence... strings) {
        super.id(idPrefix, strings);
        return this;
    }

    /**
     * Forwards a string key plus numeric id to EpoxyModel.id(CharSequence, long), used by
     * id(CharSequence, long).
     */
    public DateHeaderItem superId(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }
}
