/*
 * On a view click, it expands the fragment's player and asks the view model to hand the current
 * recipe to the click tracker.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel

class HorizontalVideoFragmentDetailClickLambda(
    model: RecipeVideoModel,
    private val controller: HorizontalVideoFragmentEpoxyController,
    epoxyController: EpoxyController,
) : (View) -> Unit {

    override fun invoke(it: View) {
        controller.fragment.setPlayerExpanded(true)
        // The tracker object is passed as the callback, so tracking uses whichever recipe the view
        // model supplies.
        controller.fragment.recipeVideoViewModel.observeCurrentRecipe(HorizontalVideoFragmentTrackRecipeClick)
    }
}
