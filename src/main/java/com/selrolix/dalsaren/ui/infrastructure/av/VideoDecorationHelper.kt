/*
 * Mirrors the state of an ExoPlayer player onto a progress bar, a cover image and an optional
 * caption and shade view, acting only when it is registered as a Player.Listener. Buffering shows
 * the spinner, caption and shade and hides the cover. Ready hides them all. Ended and idle hide
 * the overlays but bring the cover back. A seek also hides the cover, so after jumping to a
 * position the video frame shows instead of the still image.
 */
package com.selrolix.dalsaren.ui.infrastructure.av

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.selrolix.dalsaren.util.LCLogger

class VideoDecorationHelper(
    private val progress: ProgressBar,
    private val cover: ImageView,
    private val coverText: TextView?=null,
    private val shade: View?=null,
) : Player.Listener {


    private var isLoading = false

    companion object {
        const val TAG = "VideoDecorationHelper"
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        this.isLoading = isLoading
        LCLogger.debug(TAG, "onLoadingChanged = isLoading=$isLoading")

    }

    override fun onPlayerStateChanged(
        playWhenReady: Boolean,
        @Player.State playbackState: Int
    ) {
        // Resets only the overlay views; each state sets the cover on its own because ready keeps
        // it gone while ended and idle show it.
        fun hide() {
            progress.isVisible = false
            coverText?.isVisible=false
            shade?.isVisible=false
        }

        LCLogger.debug(TAG, "playWhenReady = $playWhenReady")
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                LCLogger.debug(TAG, "playbackState = Player.STATE_BUFFERING")
                // While data loads, the overlays sit on top of the video, and the cover is removed
                // so it cannot hide them.
                progress.isVisible = true
                coverText?.isVisible=true
                shade?.isVisible=true
                cover.isGone=true
            }
            Player.STATE_READY -> {
                LCLogger.debug(TAG, "playbackState = Player.STATE_READY") // 缓冲完成就隐藏
                hide()
                cover.isGone=true
            }
            Player.STATE_ENDED -> {
                LCLogger.debug(TAG, "playbackState = Player.STATE_ENDED")
                hide()
                cover.isVisible=true
            }
            Player.STATE_IDLE -> {
                LCLogger.debug(TAG, "playbackState = Player.STATE_IDLE")
                hide()
                cover.isVisible=true
            }
        }
    }

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        // Only seek discontinuities pass this check; any other reason returns at once and leaves
        // the cover as it was.
        if (reason != Player.DISCONTINUITY_REASON_SEEK) return
        LCLogger.debug(TAG, "onSeekProcessed")
        cover.isGone=true
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        LCLogger.debug(TAG, "onTimelineChanged timeline = ${timeline.periodCount}")
    }


}
