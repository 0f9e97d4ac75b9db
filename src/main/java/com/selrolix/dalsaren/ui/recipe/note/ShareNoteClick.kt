/*
 * Click handler that shares the bound note through NoteFragment.shareOf, the same call
 * OnFirstNoteBound makes for a pending share.
 */
package com.selrolix.dalsaren.ui.recipe.note

import android.view.View
import com.airbnb.epoxy.EpoxyController

/**
 *  Share current note out
 */
class ShareNoteClick(
    private val model: NoteModel,
    i: Int,
    private val o: NoteEpoxyController,
    controller: EpoxyController,
    state: NoteState
) : Function1<View, Unit> {
    override fun invoke(p1: View) {
        NoteFragment.shareOf(o.noteFragment, model)
    }
}
