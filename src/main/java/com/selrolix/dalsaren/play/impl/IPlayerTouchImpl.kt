/*
 * Turns the touch events that ExoStylePlayerView forwards into player gestures. A pinch switches
 * the view's resize mode, while taps, double taps and long presses are reported through nullable
 * callback fields set by the setOn...Listener methods. ExoStylePlayerView passes each event first
 * to scaleDetector and then to gestureDetector, and both are created on first use. The detectors
 * call back into ScaleListener and GestureListener, which read playerView and the callback fields,
 * so every callback is invoked with a safe call and may be null at any moment.
 */
package com.selrolix.dalsaren.play.impl

import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.core.view.GestureDetectorCompat
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FIT
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM
import com.selrolix.dalsaren.play.ui.ExoStylePlayerView
import unnamed.LongPressGestureListener
import unnamed.PlayerTouch

class IPlayerTouchImpl(
    val playerView: ExoStylePlayerView
) : PlayerTouch {

    var rightDoubleTapCallback: (() -> Unit)? = null
    var leftDoubleTapCallback: (() -> Unit)? = null
    var singleTapCallback: (() -> Unit)? = null
    var longPressCallback: (() -> Unit)? = null
    var longPressEndCallback: (() -> Unit)? = null
    /**
     * Set to true by any pinch event and cleared only by a single-tap up, always through
     * setScaling.
     */
    private var scaling = false

    /**
     * NONE mode adds no locking, so the first access must come from the thread that delivers touch
     * events.
     */
    val scaleDetector by lazy(LazyThreadSafetyMode.NONE) {
        ScaleGestureDetector(playerView.context, ScaleListener())
    }

    /**
     * When false, ExoStylePlayerView.onInterceptTouchEvent returns true, which keeps every event
     * from its children.
     */
    override var userInputEnabled = true

    /**
     * Created eagerly because ExoStylePlayerView reads isLongPressing and calls handleLongPressEnd
     * on this instance directly, besides handing it to the detector.
     */
    val gestureListener = GestureListener()
    val gestureDetector by lazy(LazyThreadSafetyMode.NONE) {
        GestureDetectorCompat(playerView.context, gestureListener)
    }


    override fun setOnRightDoubleTapListener(listener: (() -> Unit)?) {
        rightDoubleTapCallback = listener
    }

    override fun setOnLeftDoubleTapListener(listener: (() -> Unit)?) {
        leftDoubleTapCallback = listener
    }

    override fun setOnSingleTapListener(tap: (() -> Unit)?) {
        singleTapCallback = tap
    }

    override fun setOnLongPressListener(longPress: (() -> Unit)?) {
        this.longPressCallback = longPress
    }

    override fun setOnLongPressEndListener(longPressEnd: (() -> Unit)?) {
        this.longPressEndCallback = longPressEnd
    }

    private fun setScaling(scaling: Boolean) {
        // Skips the write when the state is unchanged.
        if (this.scaling == scaling) return
        this.scaling = scaling
    }


    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {

        /**
         * scaleFactor is the span ratio since the last handled event. For example, 1.25 switches
         * to ZOOM and 0.75 switches to FIT, while 0.9 returns false, so the detector keeps
         * building on the same base until the pinch crosses one of the thresholds.
         */
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scaleFactor = detector.scaleFactor
            setScaling(true)
            if (scaleFactor >= 1.2f) {
                playerView.resizeMode = RESIZE_MODE_ZOOM
                return true
            }

            if (scaleFactor < 0.8f) {
                playerView.resizeMode = RESIZE_MODE_FIT
                return true
            }

            return false
        }


        /**
         * Returning true is what lets the detector go on to deliver onScale for this pinch.
         */
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            setScaling(true)
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {

        }
    }


    inner class GestureListener : LongPressGestureListener() {

        /**
         * Returning true on ACTION_DOWN makes gestureDetector.onTouchEvent report the down as
         * handled, and ExoStylePlayerView returns that result, so the rest of the gesture keeps
         * arriving.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // The view is split at half its width. With a width of 1080, x = 539.9 counts as left
            // and x = 540 counts as right.
            if (e.x < playerView.width / 2f) {
                leftDoubleTapCallback?.invoke()
            } else {
                rightDoubleTapCallback?.invoke()
            }

            return super.onDoubleTap(e)
        }

        override fun onDoubleTapEvent(e: MotionEvent): Boolean {
            when (e.actionMasked) {
                MotionEvent.ACTION_UP -> {
                    // 双击的第二下抬起时调用

                }
            }
            return super.onDoubleTapEvent(e)
        }

        // 长按时
        override fun onLongPress(e: MotionEvent) {
            // ExoStylePlayerView checks this flag on ACTION_UP or ACTION_CANCEL to call
            // handleLongPressEnd once and then reset it.
            isLongPressing = true
            longPressCallback?.invoke()
        }

        // 两次点击之间不存在双击时发生
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // 单击时触发 playerView 的点击事件
            playerView.performClick()
            // 业务通知
            singleTapCallback?.invoke()
            return super.onSingleTapConfirmed(e)
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // This is the only place the pinch flag is cleared.
            setScaling(false)
            return super.onSingleTapUp(e)
        }

        // 长按后手指抬起或取消时调用
        override fun handleLongPressEnd(ev: MotionEvent?) {
            // Reached only from ExoStylePlayerView.onTouchEvent, and only while isLongPressing is
            // set.
            longPressEndCallback?.invoke()
        }
    }
}
