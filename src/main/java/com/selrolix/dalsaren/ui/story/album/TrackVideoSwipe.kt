package com.selrolix.dalsaren.ui.story.album

import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel
import unnamed.AnalyticsTracker

/**
 * Logs a swipe from the story source for one recipe video.
 */
object TrackVideoSwipe : (RecipeVideoModel) -> Unit {
    override fun invoke(recipeVideoModel: RecipeVideoModel) {
        AnalyticsTracker.trackVideo(
            recipeVideoModel.id, recipeVideoModel.name,
            "swipe", "story",
        )
    }
}
