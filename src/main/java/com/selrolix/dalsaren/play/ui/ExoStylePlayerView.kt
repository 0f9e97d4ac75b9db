/*
 * A StyledPlayerView that owns one PlayImpl and one IPlayerTouchImpl, creates each on first access
 * and hands them out through PlayerContainer. Touch events handled here go through three steps in
 * order: the long-press end check, then the scale detector, then the gesture detector, whose
 * result is returned. Detaching from the window releases the PlayImpl. clearCallbacks drops the
 * gesture callbacks and clears the PlayImpl.
 */
package com.selrolix.dalsaren.play.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.selrolix.dalsaren.play.impl.IPlayerTouchImpl
import unnamed.PlayImpl
import unnamed.PlayerBasic
import unnamed.PlayerContainer
import unnamed.PlayerTouch

open class ExoStylePlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StyledPlayerView(context, attrs, defStyleAttr) , PlayerContainer {
    private val playImplLazy = lazy(LazyThreadSafetyMode.NONE) {
        PlayImpl(this)
    }
    private val touchImplLazy = lazy(LazyThreadSafetyMode.NONE) {
        IPlayerTouchImpl(this)
    }

    private val playImpl by playImplLazy
    private val touchImpl by touchImplLazy

    override fun getPlayerBasic(): PlayerBasic  = playImpl

    override fun getPlayerTouch(): PlayerTouch=  touchImpl


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Reading playImpl here creates a PlayImpl if none exists yet, just so that it can be
        // released.
        playImpl.release()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // While input is disabled, every event is taken from the children, including the
        // controller, and sent to this view's onTouchEvent.
        if (!touchImpl.userInputEnabled) {
            return true
        }
        return super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (touchImpl.userInputEnabled || player == null) {
            return false
        }

        // touchImpl.playerView is this same view, so its parent is allowed to intercept again on
        // every event.
        touchImpl.playerView.parent.requestDisallowInterceptTouchEvent(false)

        val detector = touchImpl.gestureListener
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // The gesture detector has no callback for lifting after a long press, so the end
                // is caught here. The flag is reset afterwards so the end fires only once.
                if (detector.isLongPressing) {
                    detector.handleLongPressEnd(event)
                    detector.isLongPressing = false
                }
            }
        }

        // The scale detector sees every event but its result is ignored. The gesture detector's
        // result, which is true on down, decides whether the stream continues.
        touchImpl.scaleDetector.onTouchEvent(event)
        return touchImpl.gestureDetector.onTouchEvent(event)
    }

    fun clearCallbacks() {
        touchImpl.apply {
            leftDoubleTapCallback = null
            rightDoubleTapCallback = null
            singleTapCallback = null
            longPressCallback = null
            longPressEndCallback = null
        }

        // Drops the play listener, the seek and progress callbacks (IPlayerClear.clear).
        playImpl.clear()
    }
}
