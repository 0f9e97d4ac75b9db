package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import com.draberia.dalsaren.common.core.LcState
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.VideoArgs
import unnamed.f92
import unnamed.wr0
import unnamed.z5

data class PageVideoState(
    val request: z5<Pair<List<RecipeVideoModel>, String?>> = f92.c,
    val cursor: String? = null,
    val feeds: List<RecipeVideoModel> = emptyList(),
    val clear: Boolean = false,
    val flowId: String = "1",
    val searchKey: String = "",
    val from: String = ""
) : LcState() {
    /**
     * Seeds cursor and feeds from the args so recipes passed in can show before any request;
     * request keeps its default.
     */
    constructor(args: VideoArgs) : this(
        cursor = args.cursor,
        feeds = args.recipeList,
        flowId = args.flowId,
        searchKey = args.searchKey,
        from = args.from
    )

    /**
     * True only while request is a wr0.
     */
    val isLoading get() = request is wr0

    fun updateWith(
        clear: Boolean,
        request: z5<Pair<List<RecipeVideoModel>, String?>>
    ): PageVideoState {
        return copy(
            request = request,
            cursor = request.a()?.second,
            feeds = (if (clear) {
                request.a()?.first ?: emptyList()
            } else {
                feeds + (request.a()?.first ?: emptyList())
            }),
            clear = clear
        )
    }

    companion object {
        private const val TAG = "HorizontalVideoState"
    }
}
