/*
 * Records a collect click, then opens the prime screen for the recipe, but only for logged-in
 * users.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import com.airbnb.epoxy.EpoxyController
import com.selrolix.dalsaren.ui.prime.PrimeActivity
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.user.isLoggedIn
import com.selrolix.dalsaren.util.TrackUtil

class HorizontalVideoFragmentLoginPrimeLambda(
    private val model: RecipeVideoModel,
    private val controller: HorizontalVideoFragmentEpoxyController,
    epoxyController: EpoxyController,
) : () -> Unit {

    override fun invoke() {
        // Tracking runs before the login check, so the click is recorded even when no screen
        // opens.
        TrackUtil.trackCollectClick("", model.recipeId)
        if (isLoggedIn()) {
            // The prime argument carries the location tag, the recipe id and the name.
            // requireContext needs an attached fragment.
            PrimeActivity.newIntent(
                controller.fragment.requireContext(),
                PrimeActivity.PrimeArg("video_container", model.recipeId, model.name)
            ).run {
                controller.fragment.startActivity(this)
            }
        }
    }
}
