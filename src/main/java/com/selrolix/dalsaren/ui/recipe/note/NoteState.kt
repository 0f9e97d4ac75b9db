/*
 * Immutable screen state for a paged note feed. It is seeded from the fragment's arguments, and
 * then each request result is merged in by generateNewState. That method also copies the merged
 * feed into a list the caller owns, while hasNext and isLoading are read from cursor and request.
 */
package com.selrolix.dalsaren.ui.recipe.note

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Uninitialized
import com.draberia.dalsaren.common.core.LanfanState

data class NoteState(
    val request: Async<Pair<List<NoteModel>, String>> = Uninitialized,
    val cursor: String? = null,
    val feeds: List<NoteModel> = emptyList(),
    val recipeId: String = "",
    val type: Int = -1,
    val userId: String = "",
    val clear: Boolean = true,
    val isLoadList: Boolean = false,
    val noteId: String = "",
    val showShare: Boolean = false,
    val year: Int = 0,
    val month: Int = 0,
    val day: Int = 0,
) : LanfanState() {
    /**
     * The feed, cursor and date passed in are shown before any request runs, while the request and
     * flags start reset.
     */
    constructor(
        args: NoteFragment.NoteFragmentArgs,
    ) : this(
        request = Uninitialized,
        cursor = args.cursor,
        feeds = args.list,
        recipeId = args.recipeId,
        type = args.type,
        userId = args.userId,
        clear = true,
        isLoadList = false,
        noteId = args.noteId,
        showShare = false,
        year = args.year,
        month = args.month,
        day = args.day
    )

    fun generateNewState(
        synData: MutableList<NoteModel>,
        clear: Boolean,
        request: Async<Pair<List<NoteModel>, String>>,
        loadList: Boolean
    ): NoteState {
        // When items are already shown, a Loading result leaves the state as it is, so the list
        // isn't blanked while a page loads.
        return if (feeds.isNotEmpty() && request is Loading) {
            copy()
        } else {
            // Both clear and loadList replace the feed with the fetched page; otherwise the page
            // is appended, so 10 shown plus 10 fetched gives 20.
            val newFeeds = if (clear) {
                request()?.first ?: emptyList()
            } else if (loadList) {
                request()?.first ?: emptyList()
            } else {
                feeds + (request()?.first ?: emptyList())
            }
            // A request with no value gives a null cursor, so hasNext becomes false.
            val newCursor = request()?.second
            // The caller's list is refilled in place to match feeds.
            synData.clear()
            synData.addAll(newFeeds)
            copy(
                request = request,
                cursor = newCursor,
                feeds = newFeeds,
                clear = clear,
                isLoadList = loadList
            )
        }
    }

    val hasNext
        get() = cursor != null && cursor.isNotEmpty()

    val isLoading
        get() = request is Loading

    companion object {
        const val TAG = "NoteState"
    }
}
