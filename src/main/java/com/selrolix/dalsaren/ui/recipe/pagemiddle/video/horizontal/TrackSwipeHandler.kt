/*
 * Sends a swipe on a video item to TrackUtil as a "swipe" action from "video_container".
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.util.TrackUtil

internal object TrackSwipeHandler:(RecipeVideoModel)->Unit {

    override fun invoke(model: RecipeVideoModel) {
        trackSwipe(model)
    }

    private fun trackSwipe(model: RecipeVideoModel) {
        // A recipe with no apiRecipe or no name is tracked with an empty name.
        TrackUtil.trackVideoAction(model.recipeId, model.apiRecipe?.name
            ?: "", "swipe", "video_container")
    }
}
