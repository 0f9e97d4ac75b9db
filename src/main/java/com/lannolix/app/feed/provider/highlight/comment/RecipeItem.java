/*
 * Wraps a RecipeCommentView as an Epoxy model that carries one comment item and four click
 * listeners. The fluent setters record each change through onMutation before assigning, and the
 * id, layout, show and span overrides return the same instance so calls can be chained. Bind,
 * unbind and visibility callbacks are forwarded to optional listeners held in public fields.
 * equals and hashCode compare the comment by value but listeners only by whether they are set,
 * which decides when Epoxy's diffing treats two models as unchanged.
 */
package com.lannolix.app.feed.provider.highlight.comment;

import com.lannolix.app.feed.provider.highlight.RecipeComment;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyController;

import android.view.View;

public class RecipeItem extends RecipeCommentView
        implements GeneratedModel<RecipeCommentView.Holder>, ShareItem {

    /**
     * These optional callbacks are public and may stay null. Only whether each is set counts in
     * equals and hashCode, and reset clears all four.
     */
    public OnModelBoundListener<RecipeItem, RecipeCommentView.Holder> onModelBoundListener_epoxyGeneratedModel;

    public OnModelUnboundListener<RecipeItem, RecipeCommentView.Holder> onModelUnboundListener_epoxyGeneratedModel;

    public OnModelVisibilityChangedListener<RecipeItem, RecipeCommentView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    public OnModelVisibilityStateChangedListener<RecipeItem, RecipeCommentView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

    /**
     * Each setter calls onMutation before assigning, so Epoxy can reject a change made after the
     * model was added to a controller.
     */
    public RecipeItem diggListener(View.OnClickListener listener) {
        onMutation();
        this.diggListener = listener;
        return this;
    }

    public RecipeItem clickListener(View.OnClickListener listener) {
        onMutation();
        clickListener = listener;
        return this;
    }

    public RecipeItem clickMotionListener(View.OnClickListener listener) {
        onMutation();
        clickMotionListener = listener;
        return this;
    }

    public RecipeItem clickAvatarListener(View.OnClickListener listener) {
        onMutation();
        clickAvatarListener = listener;
        return this;
    }

    /**
     * The comment item is the only property here compared by value. A different comment makes the
     * model unequal and triggers a rebind.
     */
    public RecipeItem recipeComment(RecipeComment.CommentItem recipeComment) {
        onMutation();
        this.recipeComment = recipeComment;
        return this;
    }

    public RecipeComment.CommentItem recipeComment() {
        return recipeComment;
    }

    @Override
    public int getDefaultLayout() {
        // Used whenever layout() was not called on this model.
        return 2131493041;
    }

    @Override
    public void addTo(EpoxyController controller) {
        // super.addTo registers the model first, then addWithDebugValidation checks it against the
        // controller.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * show, hide and the other chaining overrides only narrow the return type to RecipeItem. The
     * parent does the work.
     */
    @Override
    public RecipeItem show() {
        super.show();
        return this;
    }

    @Override
    public RecipeItem show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public RecipeItem hide() {
        super.hide();
        return this;
    }

    public RecipeItem spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public void unbind(RecipeCommentView.Holder holder) {
        // The parent unbinds the holder before the listener hears of it, so the listener sees the
        // holder already unbound.
        super.unbind(holder);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, RecipeCommentView.Holder holder) {
        // The listener runs before the parent's handling, which is the reverse of the order used
        // in unbind.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder,
                    visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, holder);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
                                    int visibleWidth, RecipeCommentView.Holder holder) {
        // As above, the listener is notified before super receives the visibility values.
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder,
                    percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }

    /**
     * All id overloads pass the keys to the parent, which derives the model id, and return this
     * for chaining.
     */
    public RecipeItem id(CharSequence key) {
        super.id(key);
        return this;
    }

    public RecipeItem id(CharSequence key1, CharSequence... otherKeys) {
        super.id(key1, otherKeys);
        return this;
    }

    public RecipeItem layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    public RecipeItem id(Number... ids) {
        super.id(ids);
        return this;
    }

    public RecipeItem id(CharSequence key, long firstSubId) {
        super.id(key, firstSubId);
        return this;
    }

    public RecipeItem id(long firstId, long secondId) {
        super.id(firstId, secondId);
        return this;
    }

    public RecipeItem id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public RecipeItem reset() {
        // Clears every listener and the comment before super.reset, so a reused model keeps none
        // of its old callbacks.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        recipeComment = null;
        clickListener = null;
        clickAvatarListener = null;
        clickMotionListener = null;
        diggListener = null;
        super.reset();
        return this;
    }

    @SuppressWarnings("unchecked")
    public void handlePostBind(final RecipeCommentView.Holder object, final int position) {
        // The bound listener runs before the validation check. If the listener mutates this model,
        // the check below fails with the bind-call message.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public void handlePreBind(final EpoxyViewHolder holder, final RecipeCommentView.Holder object,
                              final int position) {
        // Fails if the model's state changed after it was added to the controller and before this
        // bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public RecipeCommentView.Holder createNewHolder() {
        // Each call makes a new, empty holder for Epoxy to attach to a view.
        return new RecipeCommentView.Holder();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RecipeItem)) {
            return false;
        }
        // The parent comparison runs first and covers state it owns, such as the id and layout.
        if (!super.equals(o)) {
            return false;
        }
        RecipeItem that = (RecipeItem) o;
        // Listeners count only by presence. A model whose clickListener is A equals one whose
        // clickListener is B, so swapping listeners alone never causes a rebind.
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        // A null comment equals only another null comment. Otherwise the comparison uses
        // CommentItem.equals.
        if (recipeComment != null ? !recipeComment.equals(that.recipeComment) : that.recipeComment != null) {
            return false;
        }
        if ((clickListener == null) != (that.clickListener == null)) {
            return false;
        }
        if ((clickAvatarListener == null) != (that.clickAvatarListener == null)) {
            return false;
        }
        if ((clickMotionListener == null) != (that.clickMotionListener == null)) {
            return false;
        }
        return (diggListener == null) == (that.diggListener == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Matches equals: each listener adds 1 or 0 and the comment adds its own hash. For
        // example, when only clickListener is set the listener terms are 0,0,0,0 and then 1,0,0,0.
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (recipeComment != null ? recipeComment.hashCode() : 0);
        result = 31 * result + (clickListener != null ? 1 : 0);
        result = 31 * result + (clickAvatarListener != null ? 1 : 0);
        result = 31 * result + (clickMotionListener != null ? 1 : 0);
        result = 31 * result + (diggListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The four callback fields are left out of the text. Only the comment and the four click
        // listeners are shown, followed by the parent's string.
        return "RecipeCommentView_{" +
                "recipeComment=" + recipeComment +
                ", clickListener=" + clickListener +
                ", clickAvatarListener=" + clickAvatarListener +
                ", clickMotionListener=" + clickMotionListener +
                ", diggListener=" + diggListener +
                "}" + super.toString();
    }
}
