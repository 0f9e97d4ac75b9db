package com.selrolix.dalsaren.common

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import app.base.ControllerInitializer
import app.base2.MaybeShowControllerMethod
import app.base2.NoOpBooleanConsumer
import app.base2.InitialNoOpBooleanConsumer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import java.lang.reflect.Method

class LanfanPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PlayerView(context, attrs, defStyleAttr) {
    var onControllerVisible: (Boolean) -> Unit = InitialNoOpBooleanConsumer

    /**
     * NONE skips locking, so both lazies must be read from one thread only.
     */
    val lcontroller: PlayerControlView by lazy(LazyThreadSafetyMode.NONE, ControllerInitializer(this))
    private val maybeShowControllerFun: Method by lazy(LazyThreadSafetyMode.NONE, MaybeShowControllerMethod)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the listener set earlier so a detached view no longer holds or calls it.
        onControllerVisible = NoOpBooleanConsumer
    }

    override fun performClick() = super.performClick()

    /** Long press and its release (for example, fast playback while held). */
    interface OnLongPressListener {
        fun onLongPress()

        fun onLongPressUp()
    }

    /** Double tap on the left or the right half of the video (for example, rewind / fast forward). */
    interface OnDoubleClickListener {
        fun onClickLeft()

        fun onClickRight()
    }

    /** Called when a pinch switches the video into zoom (true) or back to fit (false). */
    fun interface OnScaleGestureChangeListener {
        fun onScale(isIntoScale: Boolean)
    }

    /** Whether a pinch may zoom the video. */
    var isOpenScaling: Boolean = true

    private var onDoubleClick: (() -> Unit)? = null
    private var onDoubleClickSides: OnDoubleClickListener? = null
    private var onLongPressListener: OnLongPressListener? = null
    private var onScaleGestureChangeListener: OnScaleGestureChangeListener? = null
    private var isLongPressing = false

    fun setOnDoubleClickListener(listener: (() -> Unit)?) {
        onDoubleClick = listener
        onDoubleClickSides = null
    }

    fun setOnDoubleClickListener(listener: OnDoubleClickListener) {
        onDoubleClick = null
        onDoubleClickSides = listener
    }

    fun setOnLongPressClickListener(listener: OnLongPressListener?) {
        onLongPressListener = listener
    }

    fun setOnScaleGestureChangeListener(listener: OnScaleGestureChangeListener?) {
        onScaleGestureChangeListener = listener
    }

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Taking the down keeps the rest of the stream coming, which double taps and long presses need.
        override fun onDown(e: MotionEvent): Boolean = true

        // A lone tap (no second one follows) is the view's click, which shows its controls.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean = performClick()

        override fun onDoubleTap(e: MotionEvent): Boolean {
            onDoubleClickSides?.let {
                if (e.x < width / 2f) it.onClickLeft() else it.onClickRight()
                return true
            }
            val listener = onDoubleClick ?: return false
            listener()
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            val listener = onLongPressListener ?: return
            isLongPressing = true
            listener.onLongPress()
        }
    })

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        // The factor accumulates until a switch: from 1.2 the video zooms, below 0.8 it goes back to fit.
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scaleFactor = detector.scaleFactor
            if (scaleFactor >= 1.2f) {
                if (resizeMode != AspectRatioFrameLayout.RESIZE_MODE_ZOOM) {
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    onScaleGestureChangeListener?.onScale(true)
                }
                return true
            }
            if (scaleFactor < 0.8f) {
                if (resizeMode != AspectRatioFrameLayout.RESIZE_MODE_FIT) {
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                    onScaleGestureChangeListener?.onScale(false)
                }
                return true
            }
            return false
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // With no gesture listener, every touch is left unconsumed, so it passes to parent views
        // and the base view's touch handling is bypassed.
        if (onDoubleClick == null && onDoubleClickSides == null && onLongPressListener == null && (!isOpenScaling || onScaleGestureChangeListener == null)) return false
        if (isOpenScaling) scaleDetector.onTouchEvent(ev)
        gestureDetector.onTouchEvent(ev)
        if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) {
            if (isLongPressing) {
                isLongPressing = false
                onLongPressListener?.onLongPressUp()
            }
        }
        return true
    }
}
