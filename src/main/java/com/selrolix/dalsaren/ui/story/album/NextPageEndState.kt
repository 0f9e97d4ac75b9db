/*
 * Ends forward paging with no next page and no load running, and is used when the next position is
 * out of range.
 */
package com.selrolix.dalsaren.ui.story.album

object NextPageEndState : (StoryState) -> StoryState {
    override fun invoke(state: StoryState): StoryState {
        return state.copy(
            isNextPage = false,
            nextLoading = false
        )
    }
}
