/*
 * Handles a press in the delete-comment dialog and removes the chosen comment through the
 * fragment's view model.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

import android.content.DialogInterface
import com.selrolix.dalsaren.ui.recipe.notecomment.DeleteCommentDialog

internal class CommentDeleteDialogListener(
    private val dialog: DeleteCommentDialog,
    private val click: CommentDeleteClick
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        // Only which == 0 removes the comment, then refreshes, then switches tab, in that order,
        // so the refresh runs after the removal; any other value only dismisses.
        if (which == 0) {
            dialog.dialogShowing = true
            click.o.fragment.viewModelOf().removeComment(dialog.whichButton)
            click.o.fragment.viewModelOf().refreshComments()
            click.o.fragment.viewModelOf().selectTab3()
        }
        di.dismiss()
    }
}
