/*
 * Screen state for a paged list of notes: the collected feed items, the next-page cursor, the last
 * request and a note count. Each request result is folded into a new state by generateNewState,
 * which either replaces or appends the page.
 */
package com.selrolix.dalsaren.ui.main.profile.note

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Uninitialized
import com.draberia.dalsaren.common.core.LanfanState
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.model.recipe.NoteModel

data class ProfileNoteState(
    val feeds: List<NoteModel> = emptyList(),
    val cursor: String? = null,
    val request: Async<Triple<List<NoteModel>, String?, Int>> = Uninitialized,
    val userId: String? = UserRegistry2.userId,
    val notes: Int = 0
) : LanfanState() {
    constructor(arg: ProfileNoteFragment.ProfileNoteFragmentArgs) : this(userId = arg.userId)

    fun isLoading() = request is Loading

    fun generateNewState(
        clear: Boolean,
        request: Async<Triple<List<NoteModel>, String?, Int>>
    ): ProfileNoteState {
        // A reload on a non-empty list keeps the current items and request unchanged, so the old
        // list stays visible.
        if (request is Loading && feeds.isNotEmpty()) {
            return copy()
        }
        val nFeeds = if (clear) {
            request()?.first ?: feeds
        } else {
            feeds + (request()?.first ?: emptyList())
        }
        val nCursor = if (request() != null) request()?.second else cursor
        // -1 marks a missing result, so a Loading or failed request keeps the old count and, by
        // the line above, the old cursor.
        val nNotes = request()?.third ?: -1

        return copy(
            feeds = nFeeds, cursor = nCursor, request = request,
            notes = if (nNotes == -1) {
                notes
            } else {
                nNotes
            }
        )
    }

    companion object {
        const val TAG = "ProfileNoteState"
    }
}
