/*
 * Handles a reply click by passing the comment to the fragment, showing the input dialog and
 * setting the reply target.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.selrolix.dalsaren.common.AOSPUtils

class RecipeCommentReplyClickListener(
    private val item: ReecipeCommentItem,
    private val fragment: RecipeCommentFragmentV2,
    controller: EpoxyController,
    state: RecipeCommentState
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.apply {
            onCommentClick(item as ReecipeCommentItem.RecipeComment)
            AOSPUtils.showDialog(inputFragment, childFragmentManager)
            // item.comment() compiles because the cast above smart-casts item to RecipeComment.
            inputFragment.setReplyTarget(item.comment())
        }
    }
}
