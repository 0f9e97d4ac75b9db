/*
 * Long-press handler for a comment row that copies the comment's text through AppUtils and
 * consumes the event; the item must be a NoteComment or the cast throws.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment

import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.selrolix.dalsaren.util.AppUtils

class NoteCommentItemLongClick(
    private val item: NoteCommentItem,
    owner: NoteCommentDialogEpoxyController,
    controller: EpoxyController,
    state: NoteCommentState
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        AppUtils.copyText((item as NoteCommentItem.NoteComment).text)
        return true
    }

}
