/*
 * Holds a paged video feed: the latest request, the feeds gathered so far and the cursor for the
 * next page; generateNewState folds each request into a copy, appending to or replacing feeds
 * according to clear.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.vertical

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Uninitialized
import com.draberia.dalsaren.common.core.LanfanState
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.util.LCLogger

data class VideoState(
    val request: Async<Pair<List<RecipeVideoModel>, String?>> = Uninitialized,
    val feeds: List<RecipeVideoModel> = listOf(),
    val cursor: String? = null,
    val clear: Boolean = true,
    val initIndex: Int = 0,
    val flowId: String? = "-1"
): LanfanState(){
    /**
     * Shows the feed passed in the args before any request; clear and initIndex keep their
     * defaults.
     */
    constructor(args: VideoArgs): this(
        feeds = args.recipeList,
        cursor = args.cursor,
        flowId = args.flowId
    )

    fun isLoading() = request is Loading

    companion object{
        const val TAG = "VideoState"
    }

    fun generateNewState(
        clear: Boolean,
        request: Async<Pair<List<RecipeVideoModel>, String?>>
    ): VideoState {
        // A request without a value yields an empty list, so clear=true empties feeds and sets
        // cursor to null.
        val newList = request()?.first ?: emptyList()
        LCLogger.d(TAG, "newlist.size = ${newList.size}")
        return copy(
            request = request,
            feeds = if (!clear) feeds.plus(newList) else newList,
            cursor = request()?.second,
            clear = clear
        )
    }
}
