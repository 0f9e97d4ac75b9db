/*
 * Opens the video player from the flow page for a given FlowState. A state is dropped if it
 * belongs to a category other than the fragment's current one. Otherwise, inside a coroutine
 * launched from the fragment, the feeds are flattened into RecipeVideoModel entries and posted as
 * a sticky VideoEvent. The activity intent is then built with the state's cursor and a "home_feed"
 * or "home_category" scene flag. The sticky post comes before the activity start, so the list is
 * already on the bus when the video screen opens.
 */
package com.selrolix.dalsaren.ui.main.flow

import android.view.View
import com.skydoves.transformationlayout.TransformationLayout
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoEvent
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import com.selrolix.dalsaren.util.AppUtils
import kotlinx.coroutines.Dispatchers

/**
 * 跳转到视频页
 */
class IntentToVideoAction(
    private val argId: String,
    private val fragment: FlowFragment,
    private val videoUrl: String,
    private val title: String,
    private val view: View
) : (FlowState) -> Unit {

    override fun invoke(state: FlowState) = handleFlowState(state)

    private fun handleFlowState(state: FlowState) {
        // argId is fixed when the action is created, so a state arriving after the fragment's arg
        // id has changed is ignored.
        if (argId != fragment.arg.id) return

        fragment.launchSerialIO(Dispatchers.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww()) {
            val videoList = mutableListOf<RecipeVideoModel>()

            state.feeds.forEach {
                // convert feeds to recipe video models
                if (it is FlowFeed.Banner) {
                    // Each banner expands into one model per recipe, in banner order and at the
                    // banner's place in the feed, and feed types other than banners and recipe
                    // videos are skipped.
                    val subList = it.recipes.map { rs ->
                        RecipeVideoModel.fromRecommendRecipe(rs)
                    }
                    videoList.addAll(subList)
                } else if (it is FlowFeed.FlowRecipeVideo) {
                    videoList.add(RecipeVideoModel.fromFlowRecipeVideo(it))
                }
            }

            // post sticky event with the video list
            EventBus.defaultBus.postEvent(VideoEvent(videoList), sticky = true)

            // videoUrl is passed as feedId, and withCache is always true here.
            val intent = RecipeVideoActivity.newIntentWithArgs(
                fragment.requireContext(),
                VideoArgs(
                    feedId = videoUrl,
                    name = title,
                    withCache = true,
                    cursor = state.cursor,
                    category = fragment.arg.id,
                    sceneFlag = if (fragment.arg.id == "-1") {
                        "home_feed"
                    } else {
                        "home_category"
                    }
                )
            )

            // 如果view是Transformation的，就做转换动画效果
            if (view is TransformationLayout) {
                AppUtils.startActivityWithTransition(
                    view,
                    intent
                )
            } else {
                fragment.startActivity(intent)
            }
        }// end fragment.io
    }
}
