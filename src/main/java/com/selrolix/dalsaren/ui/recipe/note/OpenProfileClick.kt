/*
 * Click handler that starts the profile activity for the note author's user id, using the note
 * fragment's context.
 */
package com.selrolix.dalsaren.ui.recipe.note

import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.selrolix.dalsaren.ui.main.profile.ProfileActivity

/**
 *  Click to open profile
 */
class OpenProfileClick(
    private val model: NoteModel,
    i: Int,
    private val o: NoteEpoxyController,
    controller: EpoxyController,
    state: NoteState
) : Function1<View, Unit> {
    /**
     * Needs the fragment attached, since requireContext throws otherwise.
     */
    override fun invoke(it: View) {
        val fragment = o.noteFragment
        fragment.startActivity(
            ProfileActivity.createIntent(
                fragment.requireContext(),
                model.userId
            )
        )
    }
}
