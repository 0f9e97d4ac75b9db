/*
 * Replaces the feeds of a StoryState copy with the prebuilt list and keeps every other field.
 */
package com.selrolix.dalsaren.ui.story.album

import unnamed.StoryFeedItem

class AdTagFeedsUpdate(
    private val newList: List<StoryFeedItem>
) : (StoryState) -> StoryState {
    override fun invoke(state: StoryState): StoryState {
        return state.copy(feeds = newList)
    }
}
