/*
 * Tap handler that shows a two-entry menu; choosing the first entry reports the comment by id
 * through NoteCommentDialog.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment

import android.app.AlertDialog
import android.view.View
import com.airbnb.epoxy.EpoxyController

class NoteCommentItemReportClick(
    private val item: NoteCommentItem,
    private val owner: NoteCommentDialogEpoxyController,
    controller: EpoxyController,
    state: NoteCommentState
)
    :(View) -> Unit{
    override fun invoke(view: View) {
        AlertDialog.Builder(owner.dialog.context)
            .setItems(
                arrayOf("举报", "取消")
            ){ di, i ->
                when(i){
                    0 -> NoteCommentDialog.reportComment(owner.dialog, (item as NoteCommentItem.NoteComment).id)
                }
                // Runs for both entries, so picking the second entry only closes the menu.
                di.dismiss()
            }
            .show()
    }

}
