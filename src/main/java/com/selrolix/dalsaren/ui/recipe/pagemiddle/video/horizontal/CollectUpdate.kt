/*
 * Applies a collect toggle for one recipe. Unless refresh is set, it sends an add or remove
 * favorite request, runs it through ioToMain and hands the result to CollectResultConsumer. In
 * every case it then rewrites the feed's isCollect flag without waiting for that result.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import com.selrolix.dalsaren.io.repositories.RecipeRepository
import com.selrolix.dalsaren.util.ioToMain

internal class CollectUpdate(
    val viewModel: HorizontalVideoViewModel,
    val refresh: Boolean,
    val isCollect: Boolean,
    val recipeId: String,
    val position: Int
) : (HorizontalVideoState) -> Unit {
    override fun invoke(state: HorizontalVideoState) {
        if (!refresh) {
            val source = if (isCollect) {
                RecipeRepository.remote.api().addFavorite(recipeId)
            } else {
                RecipeRepository.remote.api().removeFavorite(recipeId)
            }
            source.compose(ioToMain()).subscribe(CollectResultConsumer(this, state))
        }
        HorizontalVideoViewModel.applyStateUpdate(viewModel, CollectIndexUpdate(this))
    }
}
