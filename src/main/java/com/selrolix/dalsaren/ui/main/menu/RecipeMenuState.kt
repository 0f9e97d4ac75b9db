/*
 * Holds the state of a paged menu list: the feeds loaded so far, the cursor for the next page and
 * the latest request. withRequest folds each request result into a new copy.
 */
package com.selrolix.dalsaren.ui.main.menu

import com.draberia.dalsaren.common.core.LcState
import unnamed.AsyncValue
import unnamed.EmptyRequest
import unnamed.Request

data class RecipeMenuState(
    val feeds: List<RecipeMenuModel> = listOf(),
    val cursor: String? = null,
    val clear: Boolean = false,
    val request: Request<Pair<List<RecipeMenuModel>, String?>> = EmptyRequest
) : LcState() {

    // On success the loaded page replaces the feeds when clear is set, otherwise it is appended.
    fun withRequest(
        request: Request<Pair<List<RecipeMenuModel>, String?>>,
        clear: Boolean
    ): RecipeMenuState {
        // While a request is pending or has failed, request() yields null, so the current cursor
        // is kept.
        val result = request() ?: Pair(listOf(), this.cursor)

        val items = result.first
        val cursor = result.second
        var feeds = this.feeds
        // Only an AsyncValue changes feeds. For example, feeds [A] with page [B, C] become [A, B,
        // C], or [B, C] when clear is set.
        if (request is AsyncValue) {
            feeds = if (clear) {
                items
            } else {
                feeds + items
            }
        }

        return copy(
            feeds = feeds,
            cursor = cursor,
            clear = clear,
            request = request
        )
    }
}
