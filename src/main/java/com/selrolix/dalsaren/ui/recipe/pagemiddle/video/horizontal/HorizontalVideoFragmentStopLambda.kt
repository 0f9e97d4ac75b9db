/*
 * Takes no arguments and, when invoked, tells the fragment's video view model to stop everything
 * through stopAll.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import com.airbnb.epoxy.EpoxyController
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel

class HorizontalVideoFragmentStopLambda(
    model: RecipeVideoModel,
    private val controller: HorizontalVideoFragmentEpoxyController,
    epoxyController: EpoxyController,
) : () -> Unit {
    override fun invoke() {
        controller.fragment.recipeVideoViewModel.stopAll()
    }
}
