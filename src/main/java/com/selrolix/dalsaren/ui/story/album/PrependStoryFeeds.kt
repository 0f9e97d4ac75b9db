/*
 * Reducer that places a new batch ahead of the existing feeds.
 */
package com.selrolix.dalsaren.ui.story.album

import unnamed.StoryFeedItem

class PrependStoryFeeds(private val items: List<StoryFeedItem>, private val isPrevious: Boolean) : (StoryState) -> StoryState {
    override fun invoke(state: StoryState): StoryState {
        // Existing indexes shift by items.size, so prepending 5 items moves index 0 to 5.
        return state.copy(feeds = items + state.feeds, isPrevious = isPrevious, preLoading = false)
    }
}
