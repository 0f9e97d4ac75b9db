/*
 * Pauses the fragment's playback, passing whether the detail view is visible, then queues a pause
 * of the current item. When the flag is true it also queues a swipe event for the current index.
 */
package com.selrolix.dalsaren.ui.story.album

import unnamed.FragmentUtils

class PauseCurrentVideo(val fragment: StoryVideoFragment) : (Boolean) -> Unit {

    override fun invoke(any: Boolean) {
        val owner = fragment
        val paused = FragmentUtils.isDetailVisible(fragment.isDetailOpen())
        fragment.pause(owner, paused)
        fragment.viewModel.launchTask(PauseCurrentAction(fragment.viewModel))
        if (any) {
            fragment.viewModel.launchTask(
                CurrentVideoRecipeAction(
                    fragment.viewModel.currentIndex,
                    TrackVideoSwipe
                )
            )
        }
    }
}
