/*
 * Logs a swipe action with source story for the given video's recipe id and name.
 */
package com.selrolix.dalsaren.ui.story.album

import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel
import com.selrolix.dalsaren.util.TrackUtil

object TrackVideoSwipe : (RecipeVideoModel) -> Unit {
    override fun invoke(recipeVideoModel: RecipeVideoModel) {
        TrackUtil.trackVideoAction(
            recipeVideoModel.recipeId, recipeVideoModel.name,
            "swipe", "story",
        )
    }
}
