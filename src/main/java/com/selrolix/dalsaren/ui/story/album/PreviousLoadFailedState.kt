package com.selrolix.dalsaren.ui.story.album

/**
 * Clears isPreLoading and gives back the isPrevious that the start state took, since the story
 * that failed to load is still there to load.
 */
object PreviousLoadFailedState : (StoryState) -> StoryState {
    override fun invoke(state: StoryState): StoryState {
        return state.copy(
            isPrevious = true,
            preLoading = false
        )
    }
}
