/*
 * Holds the blocked-user list that is built up page by page, along with the next-page cursor and
 * the last request; applyRequest folds each request result into a new copy of this state.
 */
package com.selrolix.dalsaren.ui.settings.items

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.draberia.dalsaren.common.core.LcState
import com.selrolix.dalsaren.model.user.BlockUser

data class BlackState(
    val feeds: List<BlockUser> = emptyList(),
    val cursor: String? = null,
    val clear: Boolean = false,
    val request: Async<Pair<List<BlockUser>, String?>> = Uninitialized
) : LcState() {

    fun hasCursor(): Boolean {
        // Null and empty cursors both count as having no further page.
        return !cursor.isNullOrEmpty()
    }

    fun applyRequest(
        request: Async<Pair<List<BlockUser>, String?>>,
        clear: Boolean
    ): BlackState {
        // When the request yields no value, the current cursor is kept, so the paging position
        // stays the same.
        val result = request.invoke() ?: Pair(emptyList(), cursor)
        val list = result.first
        val nextCursor = result.second
        // Only a Success changes the list: with 20 feeds and a 10-item page, clear gives 10 and
        // otherwise gives 30.
        val records = if (request is Success) {
            if (clear) list else feeds + list
        } else {
            feeds
        }
        return copy(
            feeds = records,
            cursor = nextCursor,
            request = request,
            clear = clear
        )
    }
}
