/*
 * A reducer that sets the request to a successful empty list and leaves every other state field
 * unchanged.
 */
package com.selrolix.dalsaren.ui.story.album

import com.airbnb.mvrx.Success

object InitStoryEmptyRequestState : (StoryState) -> StoryState {
    override fun invoke(state: StoryState): StoryState {
        return state.copy(
            request = Success(emptyList())
        )
    }
}
