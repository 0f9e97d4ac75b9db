/*
 * Ends backward paging by clearing isPrevious and the preloading flag, and is used when the
 * previous position is out of range.
 */
package com.selrolix.dalsaren.ui.story.album

object PreviousEndState : (StoryState) -> StoryState {
    override fun invoke(state: StoryState): StoryState {
        return state.copy(
            isPrevious = false,
            preLoading = false
        )
    }
}
