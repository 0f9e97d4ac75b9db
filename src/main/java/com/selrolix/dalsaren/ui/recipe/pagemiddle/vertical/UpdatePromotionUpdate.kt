/*
 * Copies the view model's recipeDetail, as it is at the moment of the call, into the promotion
 * field of every feed. It then stores the list through UpdatePromotionFeedUpdate.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

internal class UpdatePromotionUpdate(private val viewModel: PageVideoViewModel): (PageVideoState) -> Unit {
    override fun invoke(state: PageVideoState) {
        viewModel.setState(
            UpdatePromotionFeedUpdate(
                state.feeds.map {
                    it.copy(
                        promotion = viewModel.recipeDetail
                    )
                }
            )
        )
    }
}
