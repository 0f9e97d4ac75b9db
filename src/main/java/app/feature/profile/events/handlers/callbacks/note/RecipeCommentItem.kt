/*
 * Builds a new ProfileNoteState in which the note at the owner's position has its like flag and
 * count set to match owner.isLiked.
 */
package app.feature.profile.events.handlers.callbacks.note

import com.selrolix.dalsaren.ui.main.profile.note.ProfileNoteState
import com.selrolix.dalsaren.ui.recipe.note.NoteModel

class RecipeCommentItem(private val owner: OnModelBoundListener) :
    Function1<ProfileNoteState, ProfileNoteState> {
    override fun invoke(state: ProfileNoteState): ProfileNoteState {
        // Copying leaves the input state's feeds list unmodified.
        val newList = ArrayList(state.feeds)
        val diggItem = newList[owner.position] as NoteModel
        // Remove then add at the same index swaps the item in place, so diggs 5 becomes 6 if
        // liked, else 4.
        newList.removeAt(owner.position)
        if (owner.isLiked) { // is liked
            newList.add(
                owner.position, diggItem.copy(
                    isDiggChanged = true, isLiked = true, diggs = diggItem.diggs + 1
                )
            )

        } else {
            newList.add(
                owner.position, diggItem.copy(
                    isDiggChanged = true, isLiked = false, diggs = diggItem.diggs - 1
                )
            )
        }
        val newState = state.copy(feeds = newList)
        return newState
    }
}
