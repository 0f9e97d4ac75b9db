/*
 * Launches a coroutine that moves the story selection to the first feed whose recipeId matches. It
 * does nothing when there is no match or the match is already current, and it returns the Job to
 * the caller.
 */
package com.selrolix.dalsaren.ui.story.album

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ReShowStoryLaunch(
    private val model: MavericksViewModel<*>,
    private val context: CoroutineContext,
    private val start: CoroutineStart,
    private val storyViewModel: StoryVideoViewModel,
    private val recipeId: String
) : (MavericksState) -> Job {
    override fun invoke(s: MavericksState): Job {
        return model.viewModelScope.launch(context, start) {
            // Throws ClassCastException if the given state is not a StoryState.
            val state = s as StoryState
            val position = state.feeds.indexOfFirst {
                it.recipeId == recipeId
            }
            // E.g. a match at index 3 with currentIndex 1 shows the story resolved for 3, while a
            // match at 1 does nothing.
            if (position != -1 && position != storyViewModel.currentIndex) {
                val (id, pos) = storyViewModel.resolveStoryKey(state, position)
                // Only currentRecipeIndex is set here; currentIndex keeps its value.
                storyViewModel.currentRecipeIndex = position
                storyViewModel.setState(ShowStoryAt(pos, id))
            }
        }
    }
}
