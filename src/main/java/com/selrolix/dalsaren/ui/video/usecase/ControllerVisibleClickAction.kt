/*
 * Toggles the player's control view on each call: if the controller exists and is visible, it logs
 * a click with false and hides the view; otherwise it logs true and shows it.
 */
package com.selrolix.dalsaren.ui.video.usecase

import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView
import com.selrolix.dalsaren.util.TrackUtil

class ControllerVisibleClickAction(private val exoWrapperView: ExoWrapperView) : () -> Unit {

    override fun invoke() {
        exoWrapperView.playerView.lcontroller.also {
            // A null controller counts as hidden, so the call takes the show branch.
            if (it != null && it.isVisible) {
                TrackUtil.trackVideoPageClick(false)
                exoWrapperView.hidePlayerControlView()
            } else {
                TrackUtil.trackVideoPageClick(true)
                exoWrapperView.showPlayerControlView()
            }
        }
    }
}
