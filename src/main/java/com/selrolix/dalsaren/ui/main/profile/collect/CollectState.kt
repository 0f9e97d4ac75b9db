/*
 * Holds the paged collection list, its next-page cursor and the latest request, and
 * generateNewState turns each request update into a new copy. A successful page replaces feeds
 * when clear is set and otherwise appends, and its cursor drives hasNextPage.
 */
package com.selrolix.dalsaren.ui.main.profile.collect

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Uninitialized
import com.draberia.dalsaren.common.core.LanfanState

data class CollectState(
    var feeds: List<CollectItem> = emptyList(),
    var cursor: String? = null,

    val request: Async<Pair<List<CollectItem>, String>> = Uninitialized
) : LanfanState() {


    fun generateNewState(request: Async<Pair<List<CollectItem>, String>>, clear: Boolean): CollectState {
        // When feeds already exist, a load keeps the current list and cursor, so the list stays visible
        // while request becomes Loading.
        if (request is Loading && feeds.isNotEmpty()) {
            return copy(request = request)
        }
        // A failure keeps the existing feeds and cursor.
        if (request is Fail) {
            return copy(request = request)
        }
        // Loading with no feeds also lands here, where request() gives null, so cursor resets to
        // null.
        return copy(
            feeds = if (clear) request()?.first ?: emptyList() else feeds + (request()?.first
                ?: emptyList()),
            cursor = request()?.second,
            request = request
        )
    }

    fun hasNextPage() = cursor?.isNotEmpty() == true
}
