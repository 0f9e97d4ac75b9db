/*
 * Finds the pending note's index with findNotePosition on the Dispatchers.AP() context, then
 * scrolls the owner's recycler view there.
 */
package app.note.delete

import com.selrolix.dalsaren.ui.recipe.note.NoteFragment
import app.feed.provider.highlight.findNotePosition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NoteScrollHolder.scrollToPosition() {
    val rv = NoteFragment.recyclerViewOf(this.owner.owner.owner)
    val index = withContext(Dispatchers.AP()) {
        findNotePosition()
    }
    // findNotePosition returns 0 when no note matches, so the list then scrolls to the first item.
    rv.scrollToPosition(index)
}
