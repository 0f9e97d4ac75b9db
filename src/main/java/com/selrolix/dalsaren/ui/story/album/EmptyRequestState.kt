/*
 * A reducer that marks the request as a successful empty list and leaves every other state field
 * as it was.
 */
package com.selrolix.dalsaren.ui.story.album

import com.airbnb.mvrx.Success

object EmptyRequestState : (StoryState) -> StoryState {
    override fun invoke(state: StoryState): StoryState {
        return state.copy(
            request = Success(emptyList())
        )
    }
}
