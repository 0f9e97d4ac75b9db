/*
 * Holds an immutable snapshot of a paged recipe-video feed. It tracks the current load request,
 * the accumulated feeds list and the cursor for the next page. generateNewState turns each request
 * result into a new state, either replacing the list or appending to it.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video

import app.common.core.log.Logger
import app.state.request.CollectRequest
import app.state.request.Idle
import app.state.request.Request

import com.draberia.dalsaren.common.core.LanfanState
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoFragment.VideoFragmentArgs

data class VideoState(
        val request: Request<Pair<List<RecipeVideoModel>, String?>?> = Idle,
        val feeds: List<RecipeVideoModel> = listOf(),
        val cursor: String? = null,
        val clear:Boolean = true,
        val initIndex:Int = 0,
        val flowId:String = "-1"
): LanfanState() {
        /**
         * Seeds feeds, cursor and flowId from the fragment args, leaving request Idle, clear true
         * and initIndex 0.
         */
        constructor(args: VideoFragmentArgs):this(
                feeds = args.recipeList,
                cursor = args.cursor,
                flowId = args.flowId
        )

        fun generateNewState(clear: Boolean, request: Request<Pair<List<RecipeVideoModel>, String?>?>): VideoState {
                // A null result gives an empty list. With 10 old feeds and 5 new ones, clear=false
                // gives 15 and clear=true gives 5.
                val newList = request()?.first.orEmpty()
                Logger.debug(TAG,"newlist.size = ${newList.size}")
                val oldList = feeds
                val feeds = if(clear) newList else oldList + newList
                // The cursor is always replaced by the result's second value, so a null result
                // resets it to null.
                return copy(
                        request = request,
                        feeds = feeds,
                        cursor = request()?.second,
                        clear = clear
                )
        }
        /**
         * True only while the request is a CollectRequest.
         */
        val isLoading: Boolean
                get() = request is CollectRequest

        companion object{
                internal const val TAG: String = "VideoState"
        }
}
