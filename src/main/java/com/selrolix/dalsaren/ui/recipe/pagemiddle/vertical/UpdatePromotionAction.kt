/*
 * Fetches the promotion recipe detail from the repository singleton, stores it on the view model,
 * then applies an update built from that model.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import com.selrolix.dalsaren.io.repositories.PrimeRepository

class UpdatePromotionAction(
    private val model: PageVideoViewModel,
) {

    suspend operator fun invoke() {
        val recipeDetail =
            PrimeRepository.getInstance().getPromotionToRecipeDetail()

        // The detail is set before the reducer is built and applied, so the update sees the
        // fetched value.
        model.recipeDetail = recipeDetail

        val reducer = UpdatePromotionReducer(model)
        model.updateState(reducer)
    }

}
