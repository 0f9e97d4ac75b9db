/*
 * Holds a paged note feed with its cursor and last request, and applyRequest folds each request
 * into a new immutable state. A clear request replaces the feeds, and any other request appends
 * the loaded page. The cursor is taken from the result's second value, except after a failure.
 */
package com.selrolix.dalsaren.ui.main.noteplaza.note

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Uninitialized
import com.draberia.dalsaren.common.core.LcState
import com.selrolix.dalsaren.model.recipe.NoteModel

data class PlazaNoteState(
    val feeds: List<NoteModel> = emptyList(),
    val cursor: String? = null,
    val request: Async<Pair<List<NoteModel>?, String?>> = Uninitialized,
    val clear: Boolean = false,
) : LcState() {

    val isLoading: Boolean
        get() = request is Loading

    fun applyRequest(
        clear: Boolean,
        request: Async<Pair<List<NoteModel>?, String?>>,
        clearAllData: Boolean = false,
    ): PlazaNoteState {
        // Keep the current feeds while a follow-up page is loading, recording only the request
        if (!clearAllData && request is Loading && feeds.isNotEmpty()) return copy(request = request)

        // When request() carries no pair, a clear request empties the feeds, while a non-clear one
        // leaves them unchanged.
        val newFeeds = if (clear) request()?.first.orEmpty() else
            feeds + (request()?.first.orEmpty())

        return copy(
            feeds = newFeeds,
            cursor = if (request is Fail) cursor else request()?.second,
            request = request,
            clear = clear,
        )
    }

    companion object {
        private const val TAG = "NoteState"
    }
}
