/*
 * Turns a single API recipe into a one-item, full-screen video list with no next cursor.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel
import unnamed.PrimeConfig

class SingleVideoMapper(private val viewModel: PageVideoViewModel) :
    (ApiRecipe) -> Pair<List<RecipeVideoModel>, String?> {

    override fun invoke(p1: ApiRecipe): Pair<List<RecipeVideoModel>, String?> {

        // Records on the view model whether the video counts as loaded: true when watchType is 1
        // or PrimeConfig reports prime, false otherwise.
        viewModel.hasLoaded =
            p1.watchType == 1 || PrimeConfig.instance.isPrime()

        return Pair(
            mutableListOf(
                RecipeVideoModel.fromRecipe(p1).copy(
                    isFullScreen = true
                )
            ), null
        )
    }
}
