/*
 * Marks a next-page load as in progress and clears isNextPage so that no second load starts
 * meanwhile.
 */
package com.selrolix.dalsaren.ui.story.album

object NextLoadingStartState : (StoryState) -> StoryState {
    override fun invoke(state: StoryState): StoryState {
        return state.copy(
            isNextPage = false,
            nextLoading = true
        )
    }
}
