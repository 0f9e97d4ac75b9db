package com.selrolix.dalsaren.ui.story.album

/**
 * Clears only isPreLoading; isPrevious keeps its current value.
 */
object PreviousLoadFailedState : (StoryState) -> StoryState {
    override fun invoke(state: StoryState): StoryState {
        return state.copy(
            preLoading = false
        )
    }
}
