/*
 * A FrameLayout that inflates lc_play_seekbar_v2 and meets ExoPlayer's TimeBar contract through
 * the LcPlayDefaultRadiusTimeBar found under seek_time_bar. Every call uses a safe call, so if the
 * inflated layout lacks that view, each call does nothing and getPreferredUpdateDelay returns 0.
 * setScrubbing adds a manual show and hide of the scrubber, with the final hide delayed by
 * hideDelayMs.
 */
package com.selrolix.dalsaren.play.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.exoplayer2.ui.TimeBar
import com.selrolix.dalsaren.play.R

// 将 TimeBar 的调用转发给内部的 LcPlayDefaultRadiusTimeBar
class VideoViewSeekBarV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), TimeBar {

    var lcPlayDefaultRadiusTimeBar: LcPlayDefaultRadiusTimeBar? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.lc_play_seekbar_v2, this, true)
        // Remains null if the inflated layout has no view with this id.
        lcPlayDefaultRadiusTimeBar = findViewById<LcPlayDefaultRadiusTimeBar>(R.id.seek_time_bar)
    }

    override fun addListener(listener: TimeBar.OnScrubListener) {
        lcPlayDefaultRadiusTimeBar?.scrubListeners?.add(listener)
    }

    override fun removeListener(listener: TimeBar.OnScrubListener) {
        lcPlayDefaultRadiusTimeBar?.scrubListeners?.remove(listener)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        lcPlayDefaultRadiusTimeBar?.isEnabled = enabled
    }

    /**
     * Returns early when the state is unchanged, so repeated stopScrubbing calls do not restart
     * the hide timer.
     */
    fun setScrubbing(isScrubbing: Boolean) {
        lcPlayDefaultRadiusTimeBar?.let { bar ->
            if (bar.isScrubbing == isScrubbing) return
            bar.isScrubbing = isScrubbing
            if (isScrubbing) {
                // Cancels a hide still pending from an earlier stop, so it cannot fire during this
                // drag.
                bar.hideHandler.removeCallbacks(bar.hideRunnable)
                bar.showScrubber()
            } else {
                // isHiding is set before hideRunnable is posted, and detachSeekListener clears it
                // again along with the pending post.
                bar.isHiding = true
                bar.hideScrubber()
                bar.hideHandler.postDelayed(bar.hideRunnable, bar.hideDelayMs.toLong())
            }
        }
    }

    override fun getPreferredUpdateDelay(): Long {
        // Falls back to 0 when the inner bar is missing.
        return lcPlayDefaultRadiusTimeBar?.getPreferredUpdateDelay() ?: 0
    }

    override fun setAdGroupTimesMs(
        adGroupTimesMs: LongArray?,
        playedAdGroups: BooleanArray?,
        adGroupCount: Int
    ) {
        lcPlayDefaultRadiusTimeBar?.setAdGroupTimesMs(adGroupTimesMs, playedAdGroups, adGroupCount)
    }

    override fun setBufferedPosition(bufferedPositionMs: Long) {
        lcPlayDefaultRadiusTimeBar?.setBufferedPosition(bufferedPositionMs)
    }

    override fun setDuration(durationMs: Long) {
        lcPlayDefaultRadiusTimeBar?.setDuration(durationMs)
    }

    override fun setKeyCountIncrement(count: Int) {
        lcPlayDefaultRadiusTimeBar?.setKeyCountIncrement(count)
    }

    override fun setKeyTimeIncrement(time: Long) {
        lcPlayDefaultRadiusTimeBar?.setKeyTimeIncrement(time)
    }

    override fun setPosition(positionMs: Long) {
        lcPlayDefaultRadiusTimeBar?.setPosition(positionMs)
    }
}
