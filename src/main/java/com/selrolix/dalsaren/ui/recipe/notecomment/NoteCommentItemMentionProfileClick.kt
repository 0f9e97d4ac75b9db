package com.selrolix.dalsaren.ui.recipe.notecomment

import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.selrolix.dalsaren.ui.main.profile.ProfileActivity

class NoteCommentItemMentionProfileClick(
    private val item: NoteCommentItem,
    private val owner: NoteCommentDialogEpoxyController,
    controller: EpoxyController,
    state: NoteCommentState
) : (View) -> Unit   {
    override fun invoke(view: View) {
        // Opens the mentioned user's profile by mentionId; the item must be a NoteComment and the
        // dialog attached.
        owner.dialog.startActivity(
            ProfileActivity.intent(
                owner.dialog.requireContext(),
                (item as NoteCommentItem.NoteComment).mentionId
            )
        )
    }
}
