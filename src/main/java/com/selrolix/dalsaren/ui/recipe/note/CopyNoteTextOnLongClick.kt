/*
 * Long-click handler that copies the bound note's text to the clipboard through AppUtils.
 */
package com.selrolix.dalsaren.ui.recipe.note

import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.selrolix.dalsaren.util.AppUtils

/**
 * Long click on a note copies the note's text
 */
class CopyNoteTextOnLongClick(
    private val model: NoteModel,
    i: Int,
    o: NoteEpoxyController,
    controller: EpoxyController,
    state: NoteState
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        AppUtils.copyToClipboard(model.text)
        // True marks the long click as consumed, so no other long-click handling runs.
        return true
    }
}
