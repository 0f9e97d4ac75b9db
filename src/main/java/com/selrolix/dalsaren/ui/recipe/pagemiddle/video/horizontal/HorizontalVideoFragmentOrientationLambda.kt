/*
 * Maps the player's expanded state onto the fragment's backView field: 1 when expanded, 0
 * otherwise.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import com.airbnb.epoxy.EpoxyController
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel

class HorizontalVideoFragmentOrientationLambda(
    model: RecipeVideoModel,
    private val controller: HorizontalVideoFragmentEpoxyController,
    epoxyController: EpoxyController,
) : (Boolean) -> Unit {

    override fun invoke(playerExpanded: Boolean) {
        // Each call overwrites backView, so it holds only the latest reported state.
        if (playerExpanded) {
            controller.fragment.backView = 1
        } else {
            controller.fragment.backView = 0
        }
    }
}
