/*
 * Starts a reply to a comment by marking it clicked, setting it as the reply target, showing the
 * input and scrolling to it.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

import android.view.View

internal class CommentReplyClick(
    private val item: ReecipeCommentItem,
    private val o: RecipeCommentEpoxyController,
) : (View) -> Unit {
    override fun invoke(view: View) {
        o.fragment.apply {
            onCommentClickOf(item as ReecipeCommentItem.RecipeComment)
            viewModelOf().setReplyTarget(item.index)
            viewModelOf().inputVisible.update(true)
            // item.index serves as both the reply target and the list position to scroll to.
            recyclerViewOf().smoothScrollToPosition(item.index)
        }
    }
}
