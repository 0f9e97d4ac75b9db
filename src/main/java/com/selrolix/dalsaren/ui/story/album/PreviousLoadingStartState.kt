/*
 * Marks a previous-page load as in progress and clears isPrevious so that no second load starts
 * meanwhile.
 */
package com.selrolix.dalsaren.ui.story.album

object PreviousLoadingStartState : (StoryState) -> StoryState {
    override fun invoke(state: StoryState): StoryState {
        return state.copy(
            isPrevious = false,
            preLoading = true
        )
    }
}
