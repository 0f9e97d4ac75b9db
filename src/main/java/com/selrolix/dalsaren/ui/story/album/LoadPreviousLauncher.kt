/*
 * Turns the previous-page load into a function from a Mavericks state to a Job, launching
 * loadPreviousWork in the view model's scope with the given context and start mode.
 */
package com.selrolix.dalsaren.ui.story.album

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class LoadPreviousLauncher(
    private val viewModel: MavericksViewModel<StoryState>,
    private val context: CoroutineContext,
    private val start: CoroutineStart,
    private val storyVideoViewModel: StoryVideoViewModel
) : (MavericksState) -> Job {
    /**
     * Each call starts a new coroutine, and the work reads the state passed here as its snapshot,
     * which must be a StoryState or the cast there throws.
     */
    override fun invoke(state: MavericksState): Job {
        return viewModel.viewModelScope.launch(context, start) {
            storyVideoViewModel.loadPreviousWork(state)
        }
    }
}
