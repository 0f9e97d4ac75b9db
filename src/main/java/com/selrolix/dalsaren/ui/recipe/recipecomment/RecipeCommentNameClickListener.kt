/*
 * Opens the profile of the user being replied to when a comment's name is clicked.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.selrolix.dalsaren.ui.main.profile.ProfileActivity

class RecipeCommentNameClickListener(
    private val item: ReecipeCommentItem,
    private val fragment: RecipeCommentFragmentV2,
    controller: EpoxyController,
    state: RecipeCommentState
): View.OnClickListener {

    /**
     * The cast throws for any item that is not a RecipeComment.
     */
    override fun onClick(v: View?) {
        fragment.apply {
            startActivity(
                ProfileActivity.newIntent(
                    requireContext(),
                    (item as ReecipeCommentItem.RecipeComment).replyUserId
                )
            )
        }
    }
}
