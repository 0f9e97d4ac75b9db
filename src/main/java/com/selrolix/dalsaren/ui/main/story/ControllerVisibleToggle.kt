/*
 * Flips the player's control overlay between shown and hidden, reporting the new state through
 * TrackUtil except during autoplay for logged-out users.
 */
package com.selrolix.dalsaren.ui.main.story

import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView
import com.selrolix.dalsaren.util.TrackUtil

class ControllerVisibleToggle(
    private val view: ExoWrapperView,
    private val fragment: StoryRecipeVideoFragment
): () -> Unit {
    override fun invoke() {
        toggleControllerVisibility()
    }

    private fun toggleControllerVisibility() {
        // A null control view counts as hidden, so it gets shown.
        val visible = (view.playerView.playerControlView?.isVisible == true)
        if (visible) {
            // Tracking is skipped only when autoplay is on and nobody is logged in.
            if (!fragment.mainViewModel.isAutoPlaying || UserRegistry2.isLoggedIn) {
                TrackUtil.trackControllerVisible(false)
            }
            view.hidePlayerControlView()
        } else {
            if (!fragment.mainViewModel.isAutoPlaying || UserRegistry2.isLoggedIn) {
                TrackUtil.trackControllerVisible(true)
            }
            view.showPlayerControlView()
        }
    }
}
