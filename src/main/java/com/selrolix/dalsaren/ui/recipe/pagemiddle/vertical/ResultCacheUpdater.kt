/*
 * Makes sure the view model's result cache holds an entry for recipeId, creating an empty
 * RecipeResult when none exists. It then submits a FavoriteUpdate job that carries that entry's
 * recipeId.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import unnamed.FavoriteRepository
import unnamed.FavoriteUpdate
import unnamed.RecipeResult
import unnamed.RxJobs

internal class ResultCacheUpdater(private val fragment: PageVideoFragment) : (String) -> Unit {
    override fun invoke(recipeId: String) {
        val activity = fragment.viewModel
        val cache = activity.resultCache[recipeId] ?: RecipeResult()
        // Storing the entry means later calls for the same id reuse this object instead of
        // creating another one.
        activity.resultCache[recipeId] = cache
        RxJobs.submit(FavoriteUpdate(FavoriteRepository.instance, recipeId, cache.recipeId))
            .execute()
    }
}
