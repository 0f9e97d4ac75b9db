/*
 * Keeps the loaded story detail items, the paging cursor and the latest load request, and merges
 * each new request into a new immutable copy.
 */
package com.selrolix.dalsaren.ui.story.detail

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Uninitialized
import com.draberia.dalsaren.common.core.LcState

data class StoryDetailState(
    val feeds: List<StoryDetail> = emptyList(),
    val cursor: String? = null,
    val request: Async<Pair<List<StoryDetail>, String?>> = Uninitialized,
    val clear: Boolean = true,
) : LcState() {

    fun updateFromRequest(
        request: Async<Pair<List<StoryDetail>, String?>>,
        clear: Boolean
    ): StoryDetailState {
        // A loading request over items already shown returns an unchanged copy, so request and
        // clear also keep their earlier values.
        if (request is Loading && feeds.isNotEmpty()) {
            return copy()
        }
        val result = request()
        val dataList = result?.first ?: emptyList()
        // The cursor keeps its old value only when appending with no result yet; a cleared load
        // with no result resets it to null.
        return copy(
            feeds = if (clear) dataList else feeds + dataList,
            cursor = if (result != null || clear) result?.second else cursor,
            request = request,
            clear = clear
        )
    }

    companion object {
        private const val TAG = "StoryDetailState"
    }
}
