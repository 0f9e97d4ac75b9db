/*
 * Base state for cursor-paged lists: it holds the current request, the next-page cursor and the
 * loaded items, and merges each response into them.
 */
package com.selrolix.dalsaren.common.core

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Uninitialized

abstract class PagedState<T>(
    val request: Async<Pair<List<T>, String?>> = Uninitialized,
    val cursor: String? = null,
    val feeds: List<T> = listOf()
) : LanfanState() {

    open val isLoading: Boolean
        get() = request is Loading

    /**
     * For example, with feeds [a, b] and a request holding ([c], "x"), clear=false yields ([a, b,
     * c], "x", request), while clear=true yields ([c], "x", request).
     */
    fun generateNewData(clear: Boolean, request: Async<Pair<List<T>, String?>>): Triple<List<T>, String?, Async<Pair<List<T>, String?>>> {
        val posts = if (clear) {
            // If the request has no value, clear gives an empty list and the cursor becomes null.
            request()?.first ?: listOf()
        } else {
            feeds + (request()?.first ?: listOf())
        }

        val cursor = request()?.second
        return Triple(posts, cursor, request)
    }
}
