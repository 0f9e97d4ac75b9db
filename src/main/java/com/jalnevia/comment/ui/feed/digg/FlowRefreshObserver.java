/*
 * Given a comment state, it launches an update on the view model with a CountChangeHandler, but
 * only when the state is not loading. The handler receives this object, so the captured item and
 * index are reachable from it.
 */
package com.jalnevia.comment.ui.feed.digg;

import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentState;
import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FlowRefreshObserver extends Lambda implements Function1 {
    public final RecipeCommentItem.CommentItem item;
    public final int $index;
    public final RecipeCommentViewModel viewModel;

    public FlowRefreshObserver(RecipeCommentViewModel $receiver, RecipeCommentItem.CommentItem item,
                               int index) {
        super(1);
        this.viewModel = $receiver;
        this.item      = item;
        this.$index    = index;
    }

    public final void onState(RecipeCommentState it) {
        // While the state reports loading nothing is launched, so an update is never queued behind
        // a running request.
        if (!it.isLoading()) {
            RecipeCommentViewModel.launchUpdate(this.viewModel,
                    new CountChangeHandler(this, it));
        }
    }

    @Override
    public Object invoke(Object o) {
        // The Object overload casts, so a non-state argument throws ClassCastException before any
        // check.
        onState((RecipeCommentState) o);
        return Unit.INSTANCE;
    }
}
