/*
 * Reducer that moves the current story position and id and leaves feeds unchanged.
 */
package com.selrolix.dalsaren.ui.story.album

class ShowStoryAt(private val storyPos: Int, private val storyId: String) : (StoryState) -> StoryState {
    override fun invoke(s: StoryState): StoryState {
        return s.copy(currentStoryPosition = storyPos, currentStoryId = storyId)
    }
}
