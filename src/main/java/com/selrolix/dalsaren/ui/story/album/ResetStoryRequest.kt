/*
 * Reducer that sets request to Success of an empty list and keeps every other field.
 */
package com.selrolix.dalsaren.ui.story.album

import com.airbnb.mvrx.Success

object ResetStoryRequest : (StoryState) -> StoryState {
    override fun invoke(state: StoryState): StoryState {
        return state.copy(request = Success(emptyList()))
    }
}
