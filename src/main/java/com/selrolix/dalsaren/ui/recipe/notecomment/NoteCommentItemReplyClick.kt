/*
 * Tap handler that starts a reply to a comment through the dialog's view model, passing the
 * comment id and its mentionId.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment

import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.selrolix.dalsaren.ui.user.checkLogin

class NoteCommentItemReplyClick(
    private val item: NoteCommentItem,
    private val owner: NoteCommentDialogEpoxyController,
    controller: EpoxyController,
    state: NoteCommentState
) : (View) -> Unit  {
    override fun invoke(view: View) {
        // Returns without replying when checkLogin returns false.
        if(!checkLogin()){
            return
        }
        NoteCommentDialog.viewModelOf(owner.dialog).reply(
            (item as NoteCommentItem.NoteComment).id,
            (item as NoteCommentItem.NoteComment).mentionId
        )
    }

}
