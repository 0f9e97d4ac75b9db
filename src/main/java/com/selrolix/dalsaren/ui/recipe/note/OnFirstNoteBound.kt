/*
 * Bind listener for a deferred share. When the view model's isPendingScroll flag is set and
 * position 0 binds, it shares that note and clears the flag.
 */
package com.selrolix.dalsaren.ui.recipe.note

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelBoundListener

class OnFirstNoteBound<T : EpoxyModel<*>, V>(
    model: NoteModel,
    i: Int,
    private val o: NoteEpoxyController,
    controller: EpoxyController,
    state: NoteState
) : OnModelBoundListener<NoteView_, NoteView.Holder> {
    override fun onModelBound(model: NoteView_, viewHolder: NoteView.Holder, position: Int) {
        // The pending action runs once, when the first note gets bound
        if (NoteFragment.viewModelOf(o.noteFragment).isPendingScroll && position == 0) {
            NoteFragment.shareOf(o.noteFragment, model.noteModel)
            // Clearing the flag stops later rebinds of position 0 from sharing again.
            NoteFragment.viewModelOf(o.noteFragment).isPendingScroll = false
        }
    }
}
