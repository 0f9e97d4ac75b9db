/*
 * Reducer that writes feeds, story position and story id in one copy, so observers never see the
 * new feeds alongside the old story.
 */
package com.selrolix.dalsaren.ui.story.album

import unnamed.StoryFeedItem

class SetSelectedFeeds(
    private val newFeeds: List<StoryFeedItem>,
    private val storyPos: Int,
    private val storyId: String
) : (StoryState) -> StoryState {
    override fun invoke(state: StoryState): StoryState {
        return state.copy(
            feeds = newFeeds,
            currentStoryPosition = storyPos,
            currentStoryId = storyId
        )
    }
}
