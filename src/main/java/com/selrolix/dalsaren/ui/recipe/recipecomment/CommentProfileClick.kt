/*
 * Opens the profile screen for the comment's mentionId, whereas SubCommentProfileClick uses
 * userId.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

import android.view.View
import com.selrolix.dalsaren.ui.main.profile.ProfileActivity

internal class CommentProfileClick(
    private val item: ReecipeCommentItem,
    private val o: RecipeCommentEpoxyController,
) : (View) -> Unit {
    override fun invoke(view: View) {
        o.fragment.apply {
            // Throws ClassCastException if item is not a RecipeComment.
            startActivity(ProfileActivity.newIntent(requireContext(),
                (item as ReecipeCommentItem.RecipeComment).mentionId))
        }
    }
}
