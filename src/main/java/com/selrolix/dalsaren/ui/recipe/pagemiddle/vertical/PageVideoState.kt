/*
 * Immutable Mavericks state for the vertical video pager, holding the page cursor and feed list.
 * updateWith folds each page request into this state.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Uninitialized
import com.draberia.dalsaren.common.core.LcState
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.VideoArgs

data class PageVideoState(
    val request: Async<Pair<List<RecipeVideoModel>, String?>> = Uninitialized,
    val cursor: String? = null,
    val feeds: List<RecipeVideoModel> = emptyList(),
    val clear: Boolean = false,
    val flowId: String = "1",
    val searchKey: String = "",
    val from: String = ""
) : LcState() {
    /**
     * Starts from navigation args. The request stays Uninitialized and clear stays false.
     */
    constructor(args: VideoArgs) : this(
        cursor = args.cursor,
        feeds = args.recipeList,
        flowId = args.flowId,
        searchKey = args.searchKey,
        from = args.from
    )

    /**
     * True only while request is Loading.
     */
    val isLoading get() = request is Loading

    fun updateWith(
        clear: Boolean,
        request: Async<Pair<List<RecipeVideoModel>, String?>>
    ): PageVideoState {
        // When request() yields null, the cursor becomes null and a clear empties the feeds, while
        // an append keeps them. For example, with feeds [a, b] and a result ([c], "x"), appending
        // gives [a, b, c] with cursor "x", and clearing gives [c].
        return copy(
            request = request,
            cursor = request()?.second,
            feeds = (if (clear) {
                request()?.first ?: emptyList()
            } else {
                feeds + (request()?.first ?: emptyList())
            }),
            clear = clear
        )
    }

    companion object {
        private const val TAG = "HorizontalVideoState"
    }
}
