/*
 * Extends the styled ExoPlayer controller with a custom time bar and a floating time label that
 * shows while the bar is dragged. The first call to setOnSeekProcessListener or
 * setOnSeekTouchListener registers a single scrub listener on the VideoViewSeekBarV2. During a
 * drag, that listener writes the position into playTime, fills countTime with the duration once,
 * shows the label and its background, and notifies the callbacks. detachSeekListener removes that
 * listener and resets the inner bar's scrub state.
 */
package com.selrolix.dalsaren.play.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.exoplayer2.ui.TimeBar
import com.draberia.dalsaren.common.core.bindView
import com.selrolix.dalsaren.play.R
import com.selrolix.dalsaren.play.util.TimeHelper
import unnamed.ControllerVisibilityListener
import unnamed.PlayerControl

class ExoStylePlayerControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : StyledPlayerControlView(context, attrs), PlayerControl {

    /**
     * The layout's exo_progress view has to be a VideoViewSeekBarV2 for this typed binding to
     * work.
     */
    val timeBar by bindView<VideoViewSeekBarV2>(
        com.google.android.exoplayer2.ui.R.id.exo_progress
    )

    private val playTime by bindView<TextView>(R.id.scrubberPlayTime)
    private val countTime by bindView<TextView>(R.id.scrubberCountTime)
    private val scrubberTextTime by bindView<View>(R.id.scrubberTextTime)
    private val scrubberBgView by bindView<View>(R.id.scrubberBgView)
    /**
     * Invoked when a drag ends, after the label has been hidden.
     */
    private var seekStartCallback: (() -> Unit)? = null
    /**
     * Receives 1 when a drag starts and 3 when it ends. No other codes are sent from this file.
     */
    private var seekTouchCallback: ((Int) -> Unit)? = null
    private var seekListener: TimeBar.OnScrubListener? = null
    /**
     * True only when the controller is visible and controllerShown is set. stopScrubbing clears controllerShown.
     */
    override val controllerVisible: Boolean
        get() {
            return isVisible && controllerShown
        }

    override var controllerAutoShow = false
    /**
     * Reads and writes the parent's showTimeoutMs.
     */
    override var controllerShowTimeOutMs: Int
        get() = showTimeoutMs
        set(value) {
            showTimeoutMs = value
        }

    override fun setControllerVisibilityListener(listener: ControllerVisibilityListener?) {

    }

    override var useController = false


    /**
     * Leaves seekTouchCallback in place. Because seekListener ends up null, the next
     * setOn...Listener call attaches a fresh listener.
     */
    fun detachSeekListener() {
        // 清理拖动状态
        seekStartCallback = null
        // Cancels any pending hide and zeroes the scrub position, so the next drag does not start
        // from leftover state.
        timeBar.lcPlayDefaultRadiusTimeBar?.apply {
            isScrubbing = false
            isHiding = false
            hideHandler.removeCallbacks(hideRunnable)
            scrubPosition = 0f
        }
        seekListener?.let { listener ->
            timeBar.lcPlayDefaultRadiusTimeBar?.scrubListeners?.remove(listener)
        }
        seekListener = null
    }


    fun stopScrubbing() {
        // controllerVisible reads false from here on, until show() is called again.
        // setScrubbing(false) does nothing if the bar is not scrubbing.
        controllerShown = false
        timeBar.setScrubbing(false)
    }

    /**
     * 给 player 添加拖动监听
     */
    fun setOnSeekProcessListener(listener: (() -> Unit)) {
        this.seekStartCallback = listener
        attachSeekListener()
    }

    fun setOnSeekTouchListener(listener: ((Int) -> Unit)) {
        this.seekTouchCallback = listener
        attachSeekListener()
    }


    private fun updateCountTime() {
        // The duration is written once, while the text is still empty. With no player the text
        // stays empty, and the next drag start tries again.
        if (countTime.text.isEmpty()) {
            countTime.text = player?.let {
                TimeHelper.formatTime(it.duration)
            }
        }
    }

    /**
     * Set by show() and cleared by stopScrubbing(). No other code in this file writes it.
     */
    private var controllerShown = false

    override fun show() {
        super.show()
        controllerShown = true
    }

    private fun attachSeekListener() {
        // Both setters share one listener, so calling both registers it only once.
        if (seekListener != null) return
        seekListener = object : TimeBar.OnScrubListener {
            // 开始拖动
            override fun onScrubStart(timeBar: TimeBar, position: Long) {
                updateCountTime()
                scrubberTextTime.visibility = View.VISIBLE
                scrubberBgView.visibility = View.VISIBLE
                playTime.text = TimeHelper.formatTime(position)
                seekTouchCallback?.invoke(1)
            }

            // 拖动中
            override fun onScrubMove(timeBar: TimeBar, position: Long) {
                playTime.text = TimeHelper.formatTime(position)
            }

            // 结束拖动
            override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                // The canceled flag is ignored, so a canceled drag hides the label and fires both
                // callbacks just like a finished one.
                playTime.text = TimeHelper.formatTime(position)
                scrubberTextTime.visibility = View.GONE
                scrubberBgView.visibility = View.GONE

                seekStartCallback?.invoke()
                seekTouchCallback?.invoke(3)
            }
        }
        // Goes through VideoViewSeekBarV2.addListener into the inner bar's scrubListeners, and
        // does nothing if that bar is missing.
        timeBar.addListener(seekListener!!)
    }
}
