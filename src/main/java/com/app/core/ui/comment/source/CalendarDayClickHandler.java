/*
 * Rx mapping step in the delete chain. It pairs each Integer from the delete call with an expand
 * index that the view model computes from the handler's deleteIndex and the feeds of the state
 * captured at construction, and it logs both indexes.
 */
package com.app.core.ui.comment.source;

import app.base.DimensionUtils;
import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentState;
import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentViewModel;

import io.reactivex.functions.Function;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class CalendarDayClickHandler<T, R> implements Function {
    public final DeleteCommentHandler this$0;
    public final RecipeCommentState state;

    public final Pair<Integer, Integer> apply(Integer it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Take deleteIndex 3 and getExpandIndex returning 1: an upstream 7 becomes Pair(7, 1), and
        // the log reads "deleteComment: deleteIndex =3, expandIndex = 1".
        int i = RecipeCommentViewModel.getExpandIndex(this$0.viewModel, this.this$0.deleteIndex, state.getFeeds());
        DimensionUtils.Companion.log("RecipeCommentViewModel", "deleteComment: deleteIndex =" + this.this$0.deleteIndex + ", expandIndex = " + i);
        return new Pair<Integer, Integer>(it, i);
    }

    @Override
    public Object apply(Object o) {
        return this.apply((Integer) o);
    }

    public CalendarDayClickHandler(DeleteCommentHandler handler, RecipeCommentState state) {
        this.this$0 = handler;
        this.state = state;
    }
}
