/*
 * Handles double taps on the left and right sides of the player. Each tap vibrates, seeks the
 * wrapper view back or forward by 5000, shows the holder's matching indicator, hides the
 * controller and logs a "backward" or "forward" control event.
 */
package com.selrolix.dalsaren.ui.video.usecase

import com.selrolix.dalsaren.ui.infrastructure.LanfanPlayerView
import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.VibrateUtil

class ExoDoubleClickListener(
    private val exoWrapperView: ExoWrapperView,
    private val videoPlayUseCase: VideoPlayUseCase
) : LanfanPlayerView.OnDoubleClickListener {

    override fun onClickLeft() {
        VibrateUtil.vibrate()
        // The left side has no start-of-media check, so it still vibrates, shows the indicator and
        // logs at position zero.
        exoWrapperView.backForward(5000, false)
        videoPlayUseCase.holder.showBackwardIndicator()
        exoWrapperView.playerView.hideController()
        TrackUtil.trackVideoPageControl("backward")
    }

    override fun onClickRight() {
        // Once playback has ended, a right double tap is ignored entirely: there is no vibration,
        // seek, indicator or tracking.
        if (exoWrapperView.isEnd) {
            return
        }
        VibrateUtil.vibrate()
        exoWrapperView.fastForward(5000, false)
        videoPlayUseCase.holder.showForwardIndicator()
        exoWrapperView.playerView.hideController()
        TrackUtil.trackVideoPageControl("forward")
    }

}
