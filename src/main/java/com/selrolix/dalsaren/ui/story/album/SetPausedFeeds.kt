/*
 * Reducer that replaces only feeds with the given list.
 */
package com.selrolix.dalsaren.ui.story.album

import unnamed.StoryFeedItem

class SetPausedFeeds(private val list: List<StoryFeedItem>) : (StoryState) -> StoryState {
    override fun invoke(state: StoryState): StoryState {
        return state.copy(feeds = list)
    }
}
