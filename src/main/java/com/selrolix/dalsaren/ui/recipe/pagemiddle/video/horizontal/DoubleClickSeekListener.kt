/*
 * Handles double taps on the player's left and right sides. Each side vibrates, seeks the wrapper
 * by a fixed step, hides the controller, puts the holder into a state and logs the seek direction.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import com.selrolix.dalsaren.ui.infrastructure.LanfanPlayerView
import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.VibrateUtil

internal class DoubleClickSeekListener(private val exoView: ExoWrapperView, private val holder: HorizontalVideoView.Holder) : LanfanPlayerView.OnDoubleClickListener {

    override fun onClickLeft() {
        VibrateUtil.vibrate()
        // 5 * 1000L gives 5000, the same step used for the forward seek.
        exoView.backForward(5 * 1000L, false)
        holder.showPauseState()
        exoView.playerView.hideController()
        TrackUtil.trackSeek("backward")
    }

    override fun onClickRight() {
        // A right double tap while the wrapper reports the end is dropped entirely: no vibration,
        // seek, state change or log.
        if (exoView.isEnd()) {
            return
        }
        VibrateUtil.vibrate()
        exoView.fastForward(5 * 1000L, false)
        holder.showLoadingState()
        exoView.playerView.hideController()
        TrackUtil.trackSeek("forward")
    }

}
