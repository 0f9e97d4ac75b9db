/*
 * Handles a tap on a recipe in a charts feed item. It tracks a video view for that recipe, posts
 * every chart recipe as one VideoEvent list on the event bus, and then opens the video screen with
 * a transition from the tapped view. The event is posted before the activity is started.
 */
package com.selrolix.dalsaren.ui.main.flow

import android.view.View
import com.skydoves.transformationlayout.TransformationLayout
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoEvent
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.TrackUtil

class ChartsRecipeClick(private val feed: FlowFeed, private val fragment: FlowFragment) :
    (String, String, View) -> Unit {
    override fun invoke(id: String, name: String, view: View) = playRecipeVideo(id, name, view)

    /**
     * Casts feed to FlowFeed.Charts and view to TransformationLayout, so any other type throws. An
     * id that is not in the chart does nothing at all.
     */
    fun playRecipeVideo(id: String, name: String, view: View) {
        val model = feed as FlowFeed.Charts
        val rank = model.recipes.find { id == it.id }
        if (rank != null) {
            TrackUtil.trackShowVideo(
                id, rank.name, if (fragment.isFeed) "home_feed" else "home_category",
                rank.watchType
            )
            EventBus.default().postEvent(
                VideoEvent(
                    model.recipes.map { recommendRecipe -> RecipeVideoModel.fromApiRecipe(recommendRecipe.recipe) }
                ), true
            )
            AppUtils.sharedInstance.startActivityWithTransition(
                view as TransformationLayout,
                RecipeVideoActivity.newIntentWithArgs(fragment.requireContext(), VideoArgs(id, name, isList = true))
            )
        }
    }
}
