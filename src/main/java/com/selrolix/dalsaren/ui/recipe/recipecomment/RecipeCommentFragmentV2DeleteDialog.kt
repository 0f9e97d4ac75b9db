/*
 * Supplies a comment delete dialog whose confirm button deletes the comment, then refreshes the
 * list and clears the input through the owner's view model.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

import com.selrolix.dalsaren.ui.recipe.notecomment.DeleteCommentDialog

class RecipeCommentFragmentV2DeleteDialog(
    private val owner: RecipeCommentFragmentV2
) : Function0<DeleteCommentDialog> {

    override fun invoke(): DeleteCommentDialog =
        DeleteCommentDialog().apply {
            // Only which == 0 runs the delete sequence, and the dialog is dismissed for every
            // button.
            setOnConfirmListener { dialog, which ->
                if (which == 0) {
                    setDeleting(true)
                    owner.viewModel.deleteComment(commentId)
                    owner.viewModel.refresh()
                    owner.viewModel.clearInput()
                }
                dialog.dismiss()
            }
        }
}
