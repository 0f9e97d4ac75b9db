/*
 * Implements hold-to-speed-up. addPlayer installs a long-press listener that, while the player is
 * playing, hides the controller, shows the speed overlay and its animation, switches to 2x and
 * stamps clickTime. On release, cancelSpeedGesture hides the overlay, restores 1x, logs how long
 * the speed-up lasted and then clears clickTime.
 */
package com.selrolix.dalsaren.ui.video.usecase

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.google.android.exoplayer2.PlaybackParameters
import com.selrolix.dalsaren.model.usecase.IUseCase
import com.selrolix.dalsaren.common.LanfanPlayerView
import com.selrolix.dalsaren.util.TrackUtil

class VideoSpeedGestureCase : IUseCase {

    /**
     * Start time in milliseconds of the active speed-up; 0 means none is pending to log.
     */
    var clickTime: Long = 0
    fun addPlayer(
        playerView: LanfanPlayerView,
        cardVideoSpeedGesture: View,
        laVideoSpeedGesture: LottieAnimationView,
        source: String,
        recipeId: String
    ) {
        playerView.setOnLongPressClickListener(object : LanfanPlayerView.OnLongPressListener {
            override fun onLongPress() {
                // A press while paused or with no player does nothing, so the overlay stays hidden
                // and the release returns early.
                if (playerView.player?.isPlaying != true) {
                    return
                }
                playerView.hideController()
                cardVideoSpeedGesture.visibility = View.VISIBLE
                laVideoSpeedGesture.playAnimation()
                playerView.player?.setPlaybackParameters(PlaybackParameters(2f))
                clickTime = System.currentTimeMillis()
            }

            override fun onLongPressUp() {
                cancelSpeedGesture(
                    playerView,
                    cardVideoSpeedGesture,
                    laVideoSpeedGesture,
                    source,
                    recipeId
                )
            }
        })
    }

    fun cancelSpeedGesture(
        playerView: LanfanPlayerView,
        cardVideoSpeedGesture: View,
        laVideoSpeedGesture: LottieAnimationView,
        source: String,
        recipeId: String
    ) {
        // The overlay's visibility serves as the active flag, so a second cancel does nothing.
        if (cardVideoSpeedGesture.visibility != View.VISIBLE) {
            return
        }
        cardVideoSpeedGesture.visibility = View.GONE
        laVideoSpeedGesture.pauseAnimation()
        laVideoSpeedGesture.cancelAnimation()
        playerView.player?.setPlaybackParameters(PlaybackParameters(1f))
        if (clickTime == 0L) {
            return
        }
        val endTime = System.currentTimeMillis()
        // The duration is in milliseconds: a press at 10000 and a release at 12500 log 2500.
        TrackUtil.trackVideoLongPress(recipeId, source, endTime - clickTime)
        clickTime = 0
    }
}
