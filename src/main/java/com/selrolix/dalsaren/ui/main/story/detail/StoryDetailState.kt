package com.selrolix.dalsaren.ui.main.story.detail

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Uninitialized
import com.draberia.dalsaren.common.core.LanfanState

data class StoryDetailState(
    val feeds: List<StoryDetail> = emptyList(),
    val cursor: String? = null,
    val request: Async<Pair<List<StoryDetail>, String?>> = Uninitialized,
    val clear: Boolean = true
): LanfanState() {

    fun generateNewState(
        request: Async<Pair<List<StoryDetail>, String?>>,
        clear: Boolean,
    ) : StoryDetailState {
        // A load that starts while items are shown returns the state unchanged: the list, cursor
        // and previous request all stay as they are.
        if (request is Loading && feeds.isNotEmpty()) {
            return copy()
        } else {
            // When clear is set, the result replaces the list. Otherwise it is appended, so 10
            // items plus 5 loaded gives 15. A request with no value yet clears the list only when
            // clear is set. A request with no value keeps the cursor unless clear is set.
            return copy(
                feeds = (if (clear) request()?.first else  feeds + (request()?.first ?: emptyList())) ?: emptyList(),
                cursor = if (request() != null || clear) request()?.second else cursor,
                request = request,
                clear = clear
            )
        }
    }

    companion object {
        const val TAG = "StoryDetailState"
    }

}
