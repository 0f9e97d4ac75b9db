/*
 * Sends a like for a comment, but only for a logged-in user.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

import android.view.View
import com.selrolix.dalsaren.ui.user.checkLogin

internal class CommentLikeClick(
    private val item: ReecipeCommentItem,
    private val o: RecipeCommentEpoxyController,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Without a login nothing is sent; otherwise the comment's id and parentId go to
        // diggComment.
        if (!checkLogin()) return
        o.fragment.apply {
            viewModelOf().diggComment((item as ReecipeCommentItem.RecipeComment).id, item.parentId)
        }
    }
}
