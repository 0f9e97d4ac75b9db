/*
 * Holds the paging state of a horizontal video feed: the current request, the next-page cursor and
 * the list of videos gathered so far. It can be seeded from VideoArgs, and each request result
 * goes through generateNewState, which either replaces or extends the list and takes the next
 * cursor from the result pair.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Uninitialized
import com.draberia.dalsaren.common.core.LanfanState
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs

data class HorizontalVideoState(
    val request:Async<Pair<List<RecipeVideoModel>,String?>> = Uninitialized,
    val cursor: String?=null,
    val feeds: List<RecipeVideoModel> = listOf(),
    val clear:Boolean = false,
    val flowId: String? = "1",
    val searchKey: String? = ""
):LanfanState(){
    constructor(videoArgs: VideoArgs):this(
        cursor = videoArgs.cursor,
        feeds = videoArgs.recipeList,
        flowId = videoArgs.flowId,
        searchKey = videoArgs.searchKey
    )
    /**
     * Builds the next state from a request. With isClear true the list becomes the result's
     * videos; otherwise they are appended. For example, 3 feeds plus a 2-video success gives 5.
     * While the Async holds no value, the list stays as it was and the cursor becomes null.
     */
    fun generateNewState(isClear:Boolean,requestMsg: Async<Pair<List<RecipeVideoModel>, String?>>):HorizontalVideoState{
        return copy(clear = isClear,
            feeds = if (isClear) {requestMsg()?.first?:listOf()}else{feeds+(requestMsg()?.first?:listOf()) },
            request = requestMsg,
            cursor = requestMsg()?.second
        )
    }
    fun isLoading():Boolean{
        return request is Loading
    }
    companion object{
        const val TAG = "HorizontalVideoState"
    }
}
