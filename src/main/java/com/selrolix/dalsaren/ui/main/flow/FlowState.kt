/*
 * Immutable screen state for a paged feed list, holding the loaded feeds, the next-page cursor and
 * the latest request. applyRequest folds a request into the list by replacing or appending it.
 * updateDigg and updateVideo return copies with one item changed by position, so callers must pass
 * a valid index into feeds.
 */
package com.selrolix.dalsaren.ui.main.flow

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.draberia.dalsaren.common.core.LcState
import com.selrolix.dalsaren.util.LCLogger

data class FlowState(
    val categoryId: String = "-1",

    val feeds: List<FlowFeed> = listOf(),
    val cursor: String? = null,
    val request: Async<Pair<List<FlowFeed>, String?>> = Uninitialized,

    val clear: Boolean = true
) : LcState() {
    constructor(args: RecommendFragmentArgs) : this(categoryId = args.id)
    val isLoading get() = request is Loading
    /**
     * Returns the let block's value, not true: true only for a non-null, non-empty cursor, and it
     * logs the cursor on every call.
     */
    fun hasCursor() = true.let {
        (!cursor.isNullOrEmpty()).apply {
            LCLogger.logDebug(TAG, "cursor = $cursor")
        }
    }

    /**
     * Only a Note changes: 5 diggs become 6 on digg and 4 on undigg. Any other item is kept, but a
     * new state is still returned.
     */
    fun updateDigg(index: Int, digg: Boolean): FlowState {
        val mutFeeds = feeds.toMutableList()
        val oldItem = mutFeeds[index]
        if (oldItem is FlowFeed.Note) {
            mutFeeds[index] = oldItem.copy(
                digged = digg,
                diggs = if (digg) oldItem.diggs + 1 else oldItem.diggs - 1,
                performDiggAnim = true
            )
        }
        return copy(feeds = mutFeeds)
    }

    fun updateVideo(index: Int, play: Boolean): FlowState {
        val mutFeeds = feeds.toMutableList()
        val oldItem = mutFeeds[index]
        // The updated copy goes back in at the same position; shouldPlay is 1 when playing, else
        // 0.
        if (oldItem is FlowFeed.FlowRecipeVideo) {
            mutFeeds.removeAt(index)
            mutFeeds.add(
                index,
                oldItem.copy(
                    shouldPlay = if (play) 1 else 0
                )
            )
        }
        return copy(feeds = mutFeeds)
    }

    /**
     * On Success, clear keeps only the new items and otherwise appends them to feeds. Any other
     * state keeps the current feeds, and without a value the cursor is kept.
     */
    fun applyRequest(request: Async<Pair<List<FlowFeed>, String?>>, clear: Boolean): FlowState {
        val defResult = Pair(listOf<FlowFeed>(), cursor)
        val results = (
                request.invoke()
                    ?: defResult
                ).let {
                if (request is Success) {
                    if (clear) it else it.copy(first = feeds + it.first)
                } else it.copy(first = feeds)
            }

        return copy(
            feeds = results.first,
            cursor = results.second,
            request = request,
            clear = clear
        )
    }

    companion object {
        private val TAG = FlowState::class.java.simpleName
    }
}
