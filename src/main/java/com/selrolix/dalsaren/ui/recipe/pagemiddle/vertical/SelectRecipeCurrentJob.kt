/*
 * Selects the feed at position. It moves the view model's index, records the selected recipe,
 * reports watch time for the feed that was current before, and refreshes the cached progress of
 * the new recipe. Then it marks only the selected feed playable and stores the new list both in
 * the state and in the feed cache. Every read uses the state snapshot given to the constructor,
 * not the live state.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import com.selrolix.dalsaren.common.AOSPUtils
import kotlinx.coroutines.CoroutineScope
import unnamed.AnalyticsTracker
import unnamed.WatchProgress

class SelectRecipeCurrentJob(
    private val viewModel: PageVideoViewModel,
    private val state: PageVideoState,
    private val position: Int,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The order matters here. pendingIndex must get the old currentIndex before that value is
        // overwritten, because the steps below use pendingIndex as the feed that was selected
        // before.
        viewModel.pendingIndex = viewModel.currentIndex
        viewModel.currentIndex = position

        // There is no range check, so position must be a valid index of state.feeds or this line
        // throws.
        val currentFeed = state.feeds[position]
        viewModel.rememberRecipe(
            recipeId = currentFeed.recipeId,
            name = currentFeed.name,
        )
        // Report watch duration of the previously selected recipe.
        if (AOSPUtils.isInMyRange(state.feeds, viewModel.pendingIndex)) {
            val fd = state.feeds[viewModel.pendingIndex]
            viewModel.resultCache[fd.recipeId]?.let {
                val duration = it.durationMs
                val flowId = it.flowId
                AnalyticsTracker.reportWatchTime(
                    recipeId = fd.recipeId,
                    seconds = (duration * 1f / 1000).toString(),
                    flowId = flowId,
                )
            }
        }
        // Refresh the cached progress of the selected recipe.
        viewModel.resultCache[currentFeed.recipeId]?.let {
            // Only recipes already in resultCache get refreshed. This step never adds a new entry.
            viewModel.resultCache[currentFeed.recipeId] =
                WatchProgress.update(it, WatchProgress.Clock.now())
        }
        // Update the state of the visualization.
        val newFeeds = state.feeds.mapIndexed { index, feed ->
            feed.copy(
                canPlay = position == index,
                isMuteRegionNeedToShow = true,
            )
        }
        // The same newFeeds list goes to both the state and the feed cache, so the two stay in
        // step.
        viewModel.setState(SelectRecipeCurrentFeedUpdate(newFeeds))

        // Store the latest feeds into the feed cache.
        viewModel.feedCache.store(
            currentFeedIndex = viewModel.pendingIndex,
            nextFeedIndex = position,
            feeds = newFeeds,
        )
    }
}
