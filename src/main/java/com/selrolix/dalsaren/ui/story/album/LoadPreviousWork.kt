/*
 * Loads the story before the current one and puts its items in front. It follows the next-page
 * flow, using isPrevious and the preloading flag, fetching through StoryRepository, and ending
 * with the end, failed, empty or prepend reducer.
 */
package com.selrolix.dalsaren.ui.story.album

import com.airbnb.mvrx.MavericksState
import com.draberia.dalsaren.common.net.http.HttpState
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.ui.story.StoryRepository

internal suspend fun StoryVideoViewModel.loadPreviousWork(mavericksState: MavericksState) {
    val storyState = mavericksState as StoryState

    //还有之前的故事时，可以加载上一页
    if (storyState.isPrevious && !storyState.isPreLoading) {
        val prevPosition = storyState.currentStoryPosition - 1

        if (AOSPUtils.isNotInMyRange(storyState.storys, prevPosition)) {
            setState(PreviousEndState)
            return
        }

        // This is set before the fetch suspends, so isPrevious is false while the request runs and
        // a repeat call is turned away.
        setState(PreviousLoadingStartState)

        // The isPrevious below is true only when stories remain before prevPosition, so a
        // prevPosition of 0 gives false.
        val prevStoryName = storyState.storys[prevPosition].storyName
        //判断前一个故事之前是否还有故事
        val isPrevious = prevPosition > 0

        val httpResponse = StoryRepository.instance.fetchStory(prevStoryName)
        when (httpResponse) {
            is HttpState.Error -> {
                // Loading clears and isPrevious comes back, so a later call tries this story again.
                setState(PreviousLoadFailedState)
            }
            is HttpState.Success -> {
                val feedItems = httpResponse.data
                if (feedItems == null) {
                    setState(PreviousEmptyRequestState)
                } else {
                    val realFeedItems = feedItems.map { feedItem ->
                        feedItem.withRecipeDetail(recipeDetail)
                    }
                    loadedStories[prevStoryName] = true

                    // For example, with currentIndex 3 and 5 fetched items, pendingPosition keeps
                    // 3 and currentIndex becomes 8, counting the items placed in front.
                    pendingPosition = currentIndex
                    currentIndex += realFeedItems.size

                    setState(PrependFeedsState(realFeedItems, isPrevious))
                }
            }
        }
    }
}
