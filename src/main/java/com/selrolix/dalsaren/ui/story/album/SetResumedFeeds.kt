/*
 * Reducer that replaces only feeds with the list built by ResumeCurrent.
 */
package com.selrolix.dalsaren.ui.story.album

import unnamed.StoryFeedItem

class SetResumedFeeds(private val list: List<StoryFeedItem>) : (StoryState) -> StoryState {
    override fun invoke(state: StoryState): StoryState {
        return state.copy(feeds = list)
    }
}
