/*
 * Keeps a paged plan feed list, the cursor for the next page and the latest request, and folds
 * each request result into a new copy through withResult. A successful result replaces the list,
 * or is appended to it when clear is false; any other request state keeps the list already shown.
 * hasCursor tells whether there is a further page to ask for.
 */
package com.selrolix.dalsaren.ui.main.plan

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.draberia.dalsaren.common.core.LcState
import com.selrolix.dalsaren.util.LCLogger

data class PlanFeedState(
    val categoryId: String = "-2",
    val feeds: List<PlanFeed> = emptyList(),
    val cursor: String? = null,
    val request: Async<Pair<List<PlanFeed>, String?>> = Uninitialized,
    val clear: Boolean = true
) : LcState() {
    companion object {
        private const val TAG = "PlanFeedState"
    }

    fun isLoading(): Boolean {
        return request is Loading
    }

    fun hasCursor(): Boolean {
        return cursor.let {
            // A null cursor and an empty cursor both count as having no further page.
            val hasCursor = it?.isNotEmpty() == true
            LCLogger.logDebug(TAG, "cursor = $cursor")
            hasCursor
        }
    }


    fun withResult(
        request: Async<Pair<List<PlanFeed>, String?>>,
        clear: Boolean
    ): PlanFeedState {
        val previousCursor = cursor
        val previousFeeds = feeds
        // When the request carries no value, an empty list and the previous cursor are used, so
        // the paging position is kept.
        val result = request() ?: Pair(emptyList(), previousCursor)
        var feeds = result.first
        val cursor = result.second

        if (request is Success) {
            if (!clear) {
                // For example, 20 feeds already shown plus a 10-item page gives 30.
                feeds = previousFeeds + feeds
            }
        } else {
            // Keep the feeds already shown while loading or after a failure
            feeds = previousFeeds
        }
        return this.copy(
            feeds = feeds,
            cursor = cursor,
            request = request,
            clear = clear
        )
    }
}
