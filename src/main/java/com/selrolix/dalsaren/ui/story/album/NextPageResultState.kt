/*
 * Clears the next-page loading flag and sets isNextPage to the given value, and a failed fetch
 * passes the flag from before the load.
 */
package com.selrolix.dalsaren.ui.story.album

class NextPageResultState(private val isNextPage: Boolean) : (StoryState) -> StoryState {
    override fun invoke(state: StoryState): StoryState {
        return state.copy(
            isNextPage = isNextPage,
            nextLoading = false
        )
    }
}
