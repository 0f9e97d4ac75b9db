/*
 * Keeps the accumulated collect feed with the cursor for the next page, and folds each async page
 * load into a new state. applyRequest is the merge step: it returns a copy and never mutates this
 * instance.
 */
package com.selrolix.dalsaren.ui.main.collect.basic

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.draberia.dalsaren.common.core.LcState

data class CollectState(
    val feeds: List<CollectItem> = emptyList(),
    val cursor: String? = null,
    val clear:Boolean = false,
    val request: Async<Pair<List<CollectItem>, String?>> = Uninitialized

) :LcState() {
    /**
     * True only for a cursor that is neither null nor "".
     */
    fun hasCursor(): Boolean = !cursor.isNullOrEmpty()

    fun applyRequest(
        request: Async<Pair<List<CollectItem>, String?>>,
        clear: Boolean
    ): CollectState {
        val tempCursor = cursor
        var tempFeeds = feeds
        // A request that carries no value falls back to an empty list and the current cursor, so
        // the cursor survives such a load.
        val (newData, newCursor) = request() ?: (
                emptyList<CollectItem>() to tempCursor
                )
        // Feeds change only on Success: clear swaps in the new page, otherwise it is appended,
        // e.g. 20 held plus 10 new gives 30.
        if (request is Success) {
            tempFeeds = if (clear) {
                newData
            } else {
                tempFeeds + newData
            }
        }
        return copy(
            feeds = tempFeeds,
            cursor = newCursor,
            clear = clear,
            request = request
        )
    }

}
