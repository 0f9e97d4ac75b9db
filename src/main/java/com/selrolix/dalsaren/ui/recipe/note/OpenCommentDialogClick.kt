/*
 * Click handler that opens the comment dialog for the note, passing its id, the author's user id
 * and the "note_list" source.
 */
package com.selrolix.dalsaren.ui.recipe.note

import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentDialog

/**
 *  Open note comment dialog
 */
class OpenCommentDialogClick(
    private val model: NoteModel,
    i: Int,
    private val o: NoteEpoxyController,
    controller: EpoxyController,
    state: NoteState
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // Uses the note fragment's child fragment manager, with an empty tag.
        NoteCommentDialog
            .newInstance(model.noteId, "note_list", model.userId)
            .show(o.noteFragment.childFragmentManager, "")
    }
}
