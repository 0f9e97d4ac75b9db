/*
 * Holds the tag screen's category groups together with the async request that fills them;
 * withResult folds each update of that request into the list, either replacing it or appending to
 * it.
 */
package com.selrolix.dalsaren.ui.search.collect.tag

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Uninitialized
import com.draberia.dalsaren.common.core.LcState
import com.selrolix.dalsaren.ui.search.collect.CollectCategoryGroup

data class TagState(
    val request: Async<Pair<List<CollectCategoryGroup>, String?>> = Uninitialized,
    val cursor: String? = null,
    val feeds: List<CollectCategoryGroup> = emptyList(),
    val clear: Boolean = false
) : LcState() {

    val isLoading: Boolean
        get() = request is Loading

    companion object {
        private const val TAG: String = "TagState"
    }

    /**
     * With clear set, feeds becomes the result's groups, or empty while request() is null;
     * otherwise new groups are appended, so 3 held plus 2 returned gives 5.
     */
    fun withResult(clear: Boolean, request: Async<Pair<List<CollectCategoryGroup>, String?>>): TagState {
        return copy(
            request = request,
            cursor = request()?.second,
            feeds = if (clear) request()?.first ?: emptyList() else feeds + (request()?.first ?: emptyList()),
            clear = clear
        )
    }
}
