package app.feed.provider.highlight

import app.common.log.Logger
import app.note.delete.NoteScrollHolder
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment
import com.selrolix.dalsaren.ui.recipe.note.NoteModel

// Returns the index of the last feed whose note id matches the pending scroll
// target (0 if none) and clears that target once it has been found.
internal suspend fun NoteScrollHolder.findNotePosition(): Int {
    val size = state.feeds.size
    var position = 0
    (0 until size).forEach {
        // Every feed must be a NoteModel; any other type throws ClassCastException.
        val noteId = (state.feeds[it] as NoteModel).noteId
        Logger.log("NoteFragment", "index = $it, noteId:$noteId, scrollNoteId:${NoteFragment.scrollStateOf(this.owner.owner.owner).getScrollNoteId()}")
        if (noteId == NoteFragment.scrollStateOf(this.owner.owner.owner).getScrollNoteId()) {
            // Later feeds are then compared against the cleared id, so a second feed with the old
            // target id is not matched.
            NoteFragment.scrollStateOf(this.owner.owner.owner).setScrollNoteId("")
            position = it
        }
    }
    return position
}
