/*
 * Holds the search key, the latest page request, the paging cursor and the list of results so far.
 * withResult merges each request update into these fields.
 */
package com.selrolix.dalsaren.ui.search.collect

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.draberia.dalsaren.common.core.LcState

data class SearchState(
    val key: String = "",
    val request: Async<Pair<List<SearchCollectModel>, String>> = Uninitialized,
    val cursor: String? = null,
    val feeds: List<SearchCollectModel> = emptyList()
) : LcState() {

    constructor(args: SearchCollectFragmentArgs): this(key = args.key)

    val isLoading: Boolean
        get() = request is Loading

    val hasMore: Boolean
        get() = cursor.isNullOrEmpty().not()

    /**
     * Only a Success changes the list: with clear it replaces feeds, otherwise the page is
     * appended, so 15 held items plus a 15-item page give 30. When req yields no value, the
     * current cursor is kept.
     */
    fun withResult(req: Async<Pair<List<SearchCollectModel>, String>>, clear: Boolean): SearchState{
        val page = req() ?: Pair(emptyList(), cursor)
        var list = page.first
        if (req is Success) {
            if (!clear) list = feeds + list
        } else list = feeds
        return copy(request = req, cursor = page.second, feeds = list)
    }
}
