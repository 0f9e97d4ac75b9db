/*
 * Initialises the feed from a recipe list event, using the start recipe id from the arguments.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.RecipeVideoListEvent
import unnamed.la2

class RecipeListEventAction(private val fragment: PageVideoFragment) {
    operator fun invoke(event: RecipeVideoListEvent) {
        // An empty list skips both the feed setup and the delayed loads.
        if (event.items.isEmpty()) return

        fragment.apply {
            viewModel.run {
                initFeeds(event.items, args.startRecipeId())
            }
            fragment.lifecycleScope.launch(la2.k()) {
                // Waits 300 ms before loading the ad and story tag and syncing the use case's
                // recipe id; if the lifecycle is destroyed first, this is cancelled.
                delay(300)
                fragment.viewModel.loadAdAndStoryTag(fragment.args.startRecipeId())
                fragment.detailUseCase.updateRecipeId(fragment.args.startRecipeId())
            }
        }
    }
}
