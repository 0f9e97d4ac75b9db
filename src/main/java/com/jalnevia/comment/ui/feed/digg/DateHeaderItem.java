/*
 * A two-argument reducer for the result of posting a comment. It builds the next state with
 * generateNewPostCommentState, passing the stored index, the factory's commentIndex and the view
 * model's current user.
 */
package com.jalnevia.comment.ui.feed.digg;

import com.airbnb.mvrx.Async;
import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentState;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class DateHeaderItem extends Lambda implements Function2 {
    public final int $index;
    public final DiscoveryFragmentFactory factory;

    public DateHeaderItem(DiscoveryFragmentFactory recipeCommentDiggFragmentFactory, int i) {
        super(2);
        this.factory = recipeCommentDiggFragmentFactory;
        this.$index  = i;
    }

    public final RecipeCommentState invoke(RecipeCommentState receiver,
                                           Async<Pair<RecipeCommentItem.CommentItem, Integer>> it) {
        // commentIndex and the user are read from the factory each time invoke runs, not at
        // construction, so later changes to them are seen.
        return receiver.generateNewPostCommentState(it, this.$index, this.factory.commentIndex,
                this.factory.viewModel.currentUser());
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return invoke((RecipeCommentState) o, (Async) o1);
    }
}
