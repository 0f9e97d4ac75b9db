package com.selrolix.dalsaren.play.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.TimeBar

/**
 * The seek bar inside [VideoViewSeekBarV2]: ExoPlayer's DefaultTimeBar (drawing, touch and key
 * scrubbing, scrub listeners) plus the scrub state the player's control view drives from outside:
 * [isScrubbing], the delayed hide ([isHiding], [hideHandler], [hideRunnable], [hideDelayMs]) and
 * [scrubPosition]. The bar is drawn by DefaultTimeBar (square ends).
 */
class LcPlayDefaultRadiusTimeBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DefaultTimeBar(context, attrs, defStyleAttr) {

    /** Scrubbing as set from outside (VideoViewSeekBarV2.setScrubbing). */
    var isScrubbing = false

    /** True from the start of a hide until [hideRunnable] runs, [hideDelayMs] later. */
    var isHiding = false

    /** Scrub position as a fraction of the bar (0..1); reset to 0 when the scrub state is cleared. */
    var scrubPosition = 0f

    /** Delay of [hideRunnable] after an outside hide, in ms. */
    var hideDelayMs = DEFAULT_HIDE_DELAY_MS

    val hideHandler = Handler(Looper.getMainLooper())

    val hideRunnable = Runnable { isHiding = false }

    /** Add/remove of the bar's scrub listeners (DefaultTimeBar's addListener/removeListener). */
    val scrubListeners = ScrubListeners()

    inner class ScrubListeners {
        fun add(listener: TimeBar.OnScrubListener): Boolean {
            addListener(listener)
            return true
        }

        fun remove(listener: TimeBar.OnScrubListener): Boolean {
            removeListener(listener)
            return true
        }
    }

    /** Hides the scrubber handle with DefaultTimeBar's animation. */
    fun hideScrubber() = hideScrubber(true)

    override fun onDetachedFromWindow() {
        hideHandler.removeCallbacks(hideRunnable)
        isHiding = false
        super.onDetachedFromWindow()
    }

    companion object {
        const val DEFAULT_HIDE_DELAY_MS = 250
    }
}
