/*
 * An RxJava mapping step that turns a RecipeComment into a comment item paired with a feed index.
 * The item is built with the stored top-level flag. The index comes from the view model's
 * findFeedIndex, using the stored index and the feeds of the stored state.
 */
package com.jalnevia.comment.ui.feed.digg;

import com.jalnevia.comment.util.AppLogger;
import com.selrolix.dalsaren.model.recipe.RecipeComment;
import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentState;
import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentViewModel;

import io.reactivex.functions.Function;
import kotlin.Pair;

public final class CheckListObserver<T, R> implements Function {
    /**
     * A snapshot taken at construction, so the feed lookup sees the feeds as they were then, not
     * any later state.
     */
    public final RecipeCommentState state;
    public final int index;
    public final boolean $isTopLevel;
    public final DiscoveryFragmentFactory factory;

    public CheckListObserver(DiscoveryFragmentFactory recipeCommentDiggFragmentFactory, boolean z, int i,
                             RecipeCommentState recipeCommentState) {
        this.factory     = recipeCommentDiggFragmentFactory;
        this.$isTopLevel = z;
        this.index       = i;
        this.state       = recipeCommentState;
    }

    public final Pair<RecipeCommentItem.CommentItem, Integer> apply(RecipeComment it) {
        RecipeCommentItem.CommentItem fromComment = RecipeCommentItem.CommentItem.Companion.fromComment(it, this.$isTopLevel);
        // An expanded item skips the lookup and gets -1. For example, a collapsed item with index
        // 3 gets whatever findFeedIndex returns for 3 over the snapshot's feeds.
        int findFeedIndex = !fromComment.isExpanded() ? RecipeCommentViewModel.findFeedIndex(this.factory.viewModel, this.index, this.state.getFeeds()) : -1;
        // Logs the factory's replyIndex, not this object's index.
        AppLogger.Companion.debug("RecipeCommentViewModel", "postComment: replyIndex = " + this.factory.replyIndex + ", expandIndex = " + findFeedIndex);
        return new Pair<>(fromComment, findFeedIndex);
    }

    @Override
    public Object apply(Object o) {
        return apply((RecipeComment) o);
    }
}
