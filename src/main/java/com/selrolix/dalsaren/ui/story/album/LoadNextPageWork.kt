/*
 * Loads the story after the current one and appends its feed items. The work reads one state
 * snapshot and marks loading with NextLoadingStartState before the suspending fetch. It then
 * finishes with the end, result, empty or append reducer, depending on the range check and the
 * response.
 */
package com.selrolix.dalsaren.ui.story.album

import com.airbnb.mvrx.MavericksState
import com.draberia.dalsaren.common.net.http.HttpState
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.ui.story.StoryRepository

internal suspend fun StoryVideoViewModel.loadNextPageWork(mavericksState: MavericksState) {
    val storyState = mavericksState as StoryState

    //还有更多故事时，可以加载下一页
    if (storyState.isNextPage && !storyState.isNextLoading) {
        val nextPosition = storyState.currentStoryPosition + 1

        if (AOSPUtils.isNotInMyRange(storyState.storys, nextPosition)) {
            setState(NextPageEndState)
            return
        }

        // This is set before the fetch suspends, so isNextPage is false while the request runs,
        // and a second call that reads a fresh state fails the guard.
        setState(NextLoadingStartState)

        // For the isNextPage below: with 4 stories and nextPosition 2, 3 > 2 gives true, and at
        // nextPosition 3, the last story, it gives false.
        val nextStoryName = storyState.storys[nextPosition].storyName
        //判断下一个故事之后是否还有故事
        val isNextPage = storyState.storys.size - 1 > nextPosition

        val httpResponse = StoryRepository.instance.fetchStory(nextStoryName)
        when (httpResponse) {
            is HttpState.Error -> {
                // On error, loading stops and isNextPage is restored to its value before the
                // start, so the story that failed, even the last one, can be loaded again.
                setState(NextPageResultState(storyState.isNextPage))
            }
            is HttpState.Success -> {
                val feedItems = httpResponse.data
                if (feedItems == null) {
                    setState(EmptyRequestState)
                } else {
                    // Each item gets the view model's recipeDetail before it is stored.
                    val realFeedItems = feedItems.map { feedItem ->
                        feedItem.withRecipeDetail(recipeDetail)
                    }
                    // Records the story name as loaded before the append reaches the state.
                    loadedStories[nextStoryName] = true
                    setState(AppendFeedsState(realFeedItems, isNextPage))
                }
            }
        }
    }
}
