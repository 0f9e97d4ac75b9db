/*
 * Reducer that swaps in the list built by RefreshExtData and leaves the other fields untouched.
 */
package com.selrolix.dalsaren.ui.story.album

import unnamed.StoryFeedItem

class SetRefreshedFeeds(private val feeds: List<StoryFeedItem>) : (StoryState) -> StoryState {
    override fun invoke(state: StoryState): StoryState {
        return state.copy(feeds = feeds)
    }
}
