package com.selrolix.dalsaren.ui.prime

import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoEvent
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity

/**
 * Click action that opens the video page for one recipe and hands the page the list of video
 * models.
 */
class OpenDailyPlanVideoAction(
    val videoModels: List<RecipeVideoModel>,
    val fragment: PrimeSubscribeFragment,
    val recipe: ApiRecipe
) : () -> Unit {
    override fun invoke() {
        // Posted before the activity starts, so the list is already on the bus when the video page
        // opens.
        EventBus.instance.postEvent(VideoEvent(videoModels), true)
        fragment.startActivity(
            RecipeVideoActivity.newIntentWithArgs(
                fragment.requireContext(), VideoArgs(recipe.id.orEmpty(), isList = true, from = "prime")
            )
        )
    }

}
