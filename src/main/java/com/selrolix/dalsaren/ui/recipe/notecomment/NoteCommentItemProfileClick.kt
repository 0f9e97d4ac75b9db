/*
 * Tap handler that opens the comment author's profile, by userId, from the dialog that owns the
 * Epoxy controller.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment

import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.selrolix.dalsaren.ui.main.profile.ProfileActivity

class NoteCommentItemProfileClick(
    private val item: NoteCommentItem,
    private val owner: NoteCommentDialogEpoxyController,
    controller: EpoxyController,
    state: NoteCommentState
) : (View) -> Unit  {
    override fun invoke(view: View) {
        // Needs the dialog attached (requireContext) and the item to be a NoteComment, otherwise
        // it throws.
        owner.dialog.startActivity(
            ProfileActivity.intent(
                owner.dialog.requireContext(),
                (item as NoteCommentItem.NoteComment).userId
            )
        )
    }
}
