/*
 * Moves the selection to position: it keeps the old index, reports that item's watch time and
 * stamps the new recipe's cache entry. It then rebuilds the feed flags, prefetches when the story
 * changes, posts SetSelectedFeeds and hands both indexes to jobTracker.
 */
package com.selrolix.dalsaren.ui.story.album

import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel
import kotlinx.coroutines.withContext
import unnamed.AnalyticsTracker
import unnamed.AppDispatchers
import unnamed.StoryPlayRecord
import unnamed.StoryPrefetcher

suspend fun StoryVideoViewModel.selectRecipeCurrent(position: Int, state: StoryState) {
    // Must run before currentIndex changes, because the report and jobTracker need the old index.
    pendingPosition = currentIndex
    currentIndex = position

    (state.feeds[position] as? RecipeVideoModel)?.let { recipe ->
        recipeId = recipe.recipeId
        storyId = recipe.name

        // storyList gets each storyId at most once.
        if (!storyList.contains(storyId)) {
            storyList.add(storyId)
        }

        // Report how long the previously shown item was watched
        if (AOSPUtils.isInMyRange(state.feeds, pendingPosition)) {
            val previousItem = state.feeds[pendingPosition]
            val item = storyCache[previousItem.recipeId]
            item?.apply {
                // E.g. 2500 ms is reported as "2.5". If position equals the old index, the new
                // item itself is reported.
                val seconds = (playedMillis * 1.0f / 1000F)
                AnalyticsTracker.reportWatchDuration(
                    previousItem.recipeId,
                    seconds.toString(),
                    source
                )
            }
        }
        // Only an existing cache entry is stamped; none is created.
        storyCache[recipe.recipeId]?.let {
            storyCache[recipe.recipeId] = it.update(StoryPlayRecord.now())
        }
    }

    val newFeeds = state.feeds.mapIndexed { index, item ->
        item.update(index == position, true)
    }

    val (id, pos) = resolveStoryKey(state, position)

    // The prefetch runs on the io dispatcher and is awaited before the state is posted.
    if (pos != state.currentStoryPosition) {
        withContext(AppDispatchers.io()) {
            StoryPrefetcher.prefetch()
        }
    }

    setState(SetSelectedFeeds(newFeeds, pos, id))

    jobTracker.track(pendingPosition, position, newFeeds)
}
