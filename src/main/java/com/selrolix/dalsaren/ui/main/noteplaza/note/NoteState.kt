/*
 * Holds the note feed, its paging cursor and the latest load request, and builds each new state
 * through generateNewState, which replaces or appends the loaded page.
 */
package com.selrolix.dalsaren.ui.main.noteplaza.note

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Uninitialized
import com.draberia.dalsaren.common.core.LanfanState
import com.selrolix.dalsaren.ui.recipe.note.NoteModel

data class NoteState(
    val feeds: List<NoteModel> = listOf(),
    val cursor: String? = null,
    val request: Async<Pair<List<NoteModel>, String?>> = Uninitialized,
    val clear: Boolean = false
) : LanfanState() {
    companion object {
        const val TAG = "NoteState"
    }

    val isLoading: Boolean
        get() = request is Loading

    fun generateNewState(
        clear: Boolean,
        request: Async<Pair<List<NoteModel>, String?>>,
        clearAllData: Boolean = false
    ): NoteState {
        // A load starting while feeds already exist only records the request, so the current list
        // stays shown.
        if (clearAllData.not() && request is Loading && feeds.isNotEmpty()) return copy(request = request)
        // With clear set, the loaded page replaces the list; otherwise it is appended, and a
        // request with no value yet adds nothing.
        val fetchFeeds = if (clear) request()?.first.orEmpty() else feeds + request()?.first.orEmpty()
        // A failed request keeps the old cursor, so the next load asks for the same page again.
        return copy(feeds = fetchFeeds, cursor = if (request is Fail) cursor else request()?.second, request = request, clear = clear)
    }
}
