/*
 * Opens the recipe video screen for one recipe from the flow list, then hands that screen the
 * flow's videos over the event bus. Invoking it with a FlowState starts the activity with
 * arguments drawn from the state's cursor and the fragment's container. It then launches a
 * coroutine that flattens the state's feeds into video models and posts them as one list event.
 * The returned Job is that coroutine.
 */
package app.flow.banner

import app.core.ui.bus.EventBus
import com.selrolix.dalsaren.ui.main.flow.FlowFeed
import com.selrolix.dalsaren.ui.main.flow.FlowState
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoDelegateActivity
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

internal class FlowVideoLauncher(
    private val observer: FlowPairObserver,
    private val recipeId: String,
) : (FlowState) -> Job? {
    override fun invoke(state: FlowState): Job {
        return with(observer.flowFragment) {
            startActivity(
                RecipeVideoDelegateActivity.Companion.createIntent(
                    requireContext(),
                    VideoFragment.VideoFragmentArgs(
                        cookId = recipeId,
                        fromFlowList = true,
                        pageCursor = state.cursor,
                        hostLayoutId = containerOf().id
                    )
                )
            )

            launch(Dispatchers.AP()) {
                val videoList: ArrayList<RecipeVideoModel> = ArrayList()
                // Feed order is kept. A banner adds one model per recipe, and feed kinds other
                // than the two below add nothing.
                state.feeds.forEach {
                    when (it) {
                        is FlowFeed.Banner -> {
                            it.recipes.forEach { item ->
                                videoList.add(RecipeVideoModel.fromBannerItem(item))
                            }
                        }
                        is FlowFeed.FlowRecipeVideo -> {
                            val model = RecipeVideoModel.fromFlowRecipeVideo(it)
                            videoList.add(model)
                        }
                    }
                }
                EventBus.get().post(RecipeVideoListEvent(videoList))
            }
        }
    }
}
