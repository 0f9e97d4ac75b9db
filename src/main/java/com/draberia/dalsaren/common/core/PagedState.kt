/*
 * A base state for cursor-paged lists that holds the last request, the next cursor and the
 * accumulated feeds. generateNewData returns the values from which a subclass builds its next
 * state.
 */
package com.draberia.dalsaren.common.core

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Uninitialized

abstract class PagedState<T>(
    val request: Async<Pair<List<T>, String?>> = Uninitialized,
    val cursor: String? = null,
    val feeds: List<T> = listOf(),
) : LanfanState() {
    /**
     * clear 是true时，feeds 只包含新数据
     * clear 是false时，feeds加上新数据
     * cursor 都是新返回的
     * 需要自己在state中，使用返回的triple对PagedState进行构造
     */
    fun generateNewData(
        clear: Boolean, request: Async<Pair<List<T>, String?>>,
    ): Triple<List<T>, String?, Async<Pair<List<T>, String?>>> {
        // If feeds is [a,b] and request is Success([c],"n2"), clear=false gives [a,b,c] and
        // clear=true gives [c]. A request with no value, such as Loading, appends nothing and sets
        // the cursor to null.
        val feedsList =
            if (clear) request.invoke()?.first ?: listOf() else feeds + (request.invoke()?.first
                ?: listOf())

        val cursor = request.invoke()?.second
        return Triple(feedsList, cursor, request)
    }

    open fun isLoading(): Boolean = request is Loading
}
