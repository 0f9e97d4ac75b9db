/*
 * Toggles the player's control view. It reads whether the view is shown now, logs the visibility
 * it is about to switch to, then hides or shows it through the wrapper.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView
import com.selrolix.dalsaren.util.TrackUtil

internal class ControllerVisibleToggleAction(private val exoView: ExoWrapperView) : () -> Unit {

    override fun invoke() {
        // A missing control view (null) counts as hidden, so the toggle then shows it.
        val isVisible = exoView.playerView.playerControlView?.isVisible == true
        if (isVisible) {
            TrackUtil.trackControllerVisible(false)
            exoView.hidePlayerControlView()
        } else {
            TrackUtil.trackControllerVisible(true)
            exoView.showPlayerControlView()
        }
    }

}
