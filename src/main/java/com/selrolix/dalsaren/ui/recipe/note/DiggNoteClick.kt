package com.selrolix.dalsaren.ui.recipe.note

import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.selrolix.dalsaren.ui.user.isLoggedIn
import com.selrolix.dalsaren.util.TrackUtil

class DiggNoteClick(
    private val model: NoteModel,
    private val i: Int,
    private val o: NoteEpoxyController,
    controller: EpoxyController,
    state: NoteState
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // Logged-out taps return before any digg change or tracking.
        if (!isLoggedIn(o.noteFragment.requireContext())) {
            return
        }
        NoteFragment.viewModelOf(o.noteFragment).onDiggClick(i, model)
        // Tracking depends on model.digg as read after onDiggClick has run.
        if (!model.digg) {
            //If we are going to digg,we track digg operation,if we are going to undigg,not track
            TrackUtil.trackDigg(model.noteId, "note_list")
        }
    }
}
