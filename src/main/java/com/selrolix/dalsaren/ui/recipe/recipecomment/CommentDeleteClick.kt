/*
 * Handles a tap on a comment's delete control by showing a confirmation dialog that carries the
 * comment's index to its listener.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

import android.view.View
import com.selrolix.dalsaren.ui.recipe.notecomment.DeleteCommentDialog

internal class CommentDeleteClick(
    private val item: ReecipeCommentItem,
    val o: RecipeCommentEpoxyController
) : (View) -> Unit {

    override fun invoke(view: View) {
        o.fragment.onCommentClickOf(item as ReecipeCommentItem.RecipeComment)
        val dialog = DeleteCommentDialog().apply {
            setButtonClickListener(CommentDeleteDialogListener(this, this@CommentDeleteClick))
            // CommentDeleteDialogListener reads this index back from the dialog as the comment to
            // remove.
            whichButton = item.index
        }
        o.fragment.forwardDialogFragment(dialog)
    }
}
