/*
 * Mirrors an ExoPlayer's playback state onto overlay views: a progress bar, a cover image, and an
 * optional caption and shade. Once registered as a player listener, onPlayerStateChanged shows the
 * whole overlay while buffering and hides it in every other state. The cover stays visible when
 * the player is idle or ended, so a still image fills the empty player. A finished seek also
 * removes the cover, and the remaining callbacks only log or record state.
 */
package com.selrolix.dalsaren.ui.infrastructure.av.impl

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.selrolix.dalsaren.util.LCLogger

/**
 * Helper class to tackle with various decorations of videos.
 */
class VideoDecorationHelper(
    progress: ProgressBar,
    cover: ImageView,
    coverText: TextView? = null,
    shade: View? = null
) : Player.EventListener {

    private val progress: ProgressBar
    private val coverText: TextView?
    private val cover: ImageView
    private val shade: View?
    private var isLoading = false

    /**
     * Hides the loading overlay of the given helper and skips optional views that are absent. The
     * cover is left alone, so each caller sets it right after.
     */
    private fun hide(vdh: VideoDecorationHelper) {
        vdh.progress.setVisibility(View.GONE)
        if (vdh.coverText != null) {
            vdh.coverText!!.setVisibility(View.GONE)
        }
        if (vdh.shade != null) {
            vdh.shade!!.setVisibility(View.GONE)
        }
    }

    init {
        this.progress = progress
        this.coverText = coverText
        this.cover = cover
        this.shade = shade
    }

    /**
     * A seek that completes means frames are about to show again, so only the cover is removed
     * here.
     */
    override fun onSeekProcessed() {
        LCLogger.logInfo(TAG, "onSeekProcessed")
        cover.visibility = View.GONE
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
        // no-op
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        this.isLoading = isLoading
        LCLogger.logInfo(TAG, "onLoadingChanged = isLoading=$isLoading")
    }

    override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
        LCLogger.logInfo(TAG, "onTimelineChanged timeline = ${timeline.periodCount}")
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        LCLogger.logInfo(TAG, "playWhenReady = $playWhenReady")
        when(playbackState) {
            // Idle gives the same result as ended: no spinner or caption, but the cover remains in
            // place of a video frame.
            Player.STATE_IDLE -> {
                LCLogger.logInfo(TAG, "playbackState = Player.STATE_IDLE")
                hide(this)
                cover.visibility = View.VISIBLE
            }
            // Buffering turns on every overlay view together, so the spinner, caption and shade
            // sit over the cover.
            Player.STATE_BUFFERING -> {
                LCLogger.logInfo(TAG, "playbackState = Player.STATE_BUFFERING")
                progress.visibility = View.VISIBLE
                if (coverText != null) {
                    coverText.visibility = View.VISIBLE
                }
                if (shade != null) {
                    shade.visibility = View.VISIBLE
                }
                cover.visibility = View.VISIBLE
            }
            // Ready means frames can render, so the cover goes away along with the rest of the
            // overlay.
            Player.STATE_READY -> {
                LCLogger.logInfo(TAG, "playbackState = Player.STATE_READY")
                hide(this)
                cover.visibility = View.GONE
            }
            Player.STATE_ENDED -> {
                LCLogger.logInfo(TAG, "playbackState = Player.STATE_ENDED")
                hide(this)
                cover.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        const val TAG = "VideoDecorationHelper"
    }
}
