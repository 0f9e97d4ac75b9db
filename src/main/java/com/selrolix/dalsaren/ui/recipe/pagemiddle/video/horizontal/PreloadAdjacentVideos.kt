/*
 * Queues background cache work for the videos directly before and after the given recipe in the
 * feed list. Each neighbour is checked and enqueued on its own, so one missing neighbour does not
 * stop the other.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.io.download.VideoCacheWorker
import com.selrolix.dalsaren.util.AppUtils

internal class PreloadAdjacentVideos(private val recipeId: String) :
    (HorizontalVideoState) -> Unit {
    override fun invoke(state: HorizontalVideoState) {
        preloadAdjacentVideos(state)
    }

    private fun preloadAdjacentVideos(state: HorizontalVideoState) {
        // indexOfFirst yields -1 when the recipe is absent, so nextIndex becomes 0 and the first
        // feed is the one checked for preloading.
        val currentIndex = state.feeds.indexOfFirst { it.recipeId == recipeId }
        val nextIndex = currentIndex + 1
        if (AOSPUtils.isValidIndex(state.feeds, nextIndex)) {
            val nextFeed = state.feeds[nextIndex]
            val work = VideoCacheWorker.buildWork(nextFeed.name, nextFeed.videoUrl)
            AppUtils.instance.workManager.enqueue(work)
        }
        val previousIndex = currentIndex - 1
        if (AOSPUtils.isValidIndex(state.feeds, previousIndex)) {
            val preFeed = state.feeds[previousIndex]
            val work = VideoCacheWorker.buildWork(preFeed.name, preFeed.videoUrl)
            AppUtils.instance.workManager.enqueue(work)
        }
    }
}
