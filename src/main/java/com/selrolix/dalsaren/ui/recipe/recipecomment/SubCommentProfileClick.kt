/*
 * Opens the profile screen of the comment's userId, whereas CommentProfileClick uses mentionId.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

import android.view.View
import com.selrolix.dalsaren.ui.main.profile.ProfileActivity

internal class SubCommentProfileClick(
    private val item: ReecipeCommentItem,
    private val o: RecipeCommentEpoxyController,
) : (View) -> Unit {
    override fun invoke(view: View) {
        o.fragment.apply {
            // Throws ClassCastException if item is not a RecipeComment.
            startActivity(ProfileActivity.newIntent(requireContext(),
                (item as ReecipeCommentItem.RecipeComment).userId))
        }
    }
}
