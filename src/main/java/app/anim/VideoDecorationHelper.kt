/*
 * Keeps a video's overlay views (progress bar, cover image, and optional cover text and shade) in
 * step with ExoPlayer playback events, acting as the player's Player.EventListener. Buffering
 * shows every overlay view. Ready and a finished seek hide only the cover. Ended and idle show the
 * cover again. In every state except buffering, a freshly built ActionItemProvider wrapping this
 * helper is invoked before the cover visibility is set.
 */
package app.anim

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import app.base.Logger

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray

class VideoDecorationHelper(val progress: ProgressBar, val cover: ImageView,
                            val coverText: TextView? = null, val shade: View? = null) : Player.EventListener {

    /**
     * Last loading flag reported by the player; false until the first onLoadingChanged call.
     */
    var isLoading = false
    override fun onLoadingChanged(isLoading: Boolean) {
        this.isLoading = isLoading
        Logger.log(TAG, "onLoadingChanged = isLoading=$isLoading")
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray?, trackSelections: TrackSelectionArray?) {

    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        Logger.log(TAG, "playWhenReady = $playWhenReady")
        // A new provider is built on each state change, even for buffering, where it is never
        // invoked.
        val action = ActionItemProvider(this)
        when (playbackState) {
            Player.STATE_READY -> {
                Logger.log(TAG, "playbackState = Player.STATE_READY")
                action.invoke()
                cover.visibility = View.GONE
            }
            // None of the branches below hide the progress bar, text or shade again; the nullable
            // views are skipped when absent.
            Player.STATE_BUFFERING -> {
                Logger.log(TAG, "playbackState = Player.STATE_BUFFERING")
                progress.visibility = View.VISIBLE
                coverText?.visibility = View.VISIBLE
                shade?.visibility = View.VISIBLE
                cover.visibility = View.VISIBLE
            }
            Player.STATE_ENDED -> {
                Logger.log(TAG, "playbackState = Player.STATE_ENDED")
                action.invoke()
                cover.visibility = View.VISIBLE
            }
            Player.STATE_IDLE -> {
                Logger.log(TAG, "playbackState = Player.STATE_IDLE")
                action.invoke()
                cover.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Hides the cover whatever the current playback state is.
     */
    override fun onSeekProcessed() {
        Logger.log(TAG, "onSeekProcessed")
        cover.visibility = View.GONE
    }

    override fun onTimelineChanged(timeline: Timeline?, manifest: Any?, reason: Int) {
        // Logs "null" when no timeline is given.
        Logger.log(TAG, "onTimelineChanged timeline = ${timeline?.periodCount}")
    }

    companion object {
        private const val TAG = "VideoDecorationHelper"
    }
}
