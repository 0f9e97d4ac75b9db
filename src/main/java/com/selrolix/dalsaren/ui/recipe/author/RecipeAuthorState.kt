package com.selrolix.dalsaren.ui.recipe.author

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Uninitialized
import com.draberia.dalsaren.common.core.LcState
import kotlin.collections.emptyList

data class RecipeAuthorState(
    val request: Async<Pair<List<RecipeAuthorItem>, String>> = Uninitialized,
    val list: List<RecipeAuthorItem> = emptyList(),
    val cursor: String = "",
    val loadMore: Boolean = false
) : LcState() {
    companion object {
        private const val TAG = "RecipeAuthorState"
    }

    // Keeps the shown list while loading, otherwise replaces or appends the loaded page
    fun applyRequest(
        request: Async<Pair<List<RecipeAuthorItem>, String>>,
        loadMore: Boolean
    ): RecipeAuthorState {
        // request is left unchanged here, so the previous result stays in state while a refresh
        // loads.
        if (request is Loading && list.isNotEmpty()) {
            return copy(list = list)
        }
        // A request with no value, as in Fail or Uninitialized, gives an empty page and, unless
        // loading more, a "" cursor. With 10 items shown, a load-more page of 5 makes 15. A failed load-more keeps
        // the 10 and a failed refresh clears them.
        val listUpdate = request()?.first ?: emptyList()
        val cursorUpdate = request()?.second ?: if (loadMore) cursor else ""
        return RecipeAuthorState(
            request = request,
            list = if (loadMore) list + listUpdate else listUpdate,
            cursor = cursorUpdate,
            loadMore = loadMore
        )
    }
}
