/*
 * Consumes every touch on its area and tells an upward swipe from a tap: onTouchEvent records the
 * down point, updates the offsets on each move and reports a qualifying swipe's distance once per
 * gesture, while a release that is not such a swipe triggers performClick.
 */
package com.selrolix.dalsaren.ui.story

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

class RightTouchView @JvmOverloads constructor(
    context: Context, attributes: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attributes, defStyleAttr) {

    /**
     * Keeps the listener to one call per drag; it is cleared on release and on any other action,
     * such as cancel.
     */
    private var scrollToUpFired = false
    var shouldCallScrollToUp = true

    private var scrollToUpListener: ((Float) -> Unit) = {}

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop * 5

    private var downX = 0f
    private var downY = 0f
    private var deltaX = 0f
    private var deltaY = 0f

    fun setScrollToUpListener(listener: (Float) -> Unit) {
        scrollToUpListener = listener
    }

    // An upward, mostly vertical drag past five times the touch slop.
    private fun isUpwardSwipe(deltaX: Float, deltaY: Float): Boolean {
        // Example with a touchSlop of 40: deltaY -60 and deltaX 150 passes, since 180 > 150;
        // screen y falls as the finger moves up.
        return abs(deltaY) > touchSlop && abs(deltaY * 3) > abs(deltaX) && deltaY < 0
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = x
                downY = y
                deltaX = 0f
                deltaY = 0f
            }
            MotionEvent.ACTION_UP -> {
                scrollToUpFired = false

                // The deltas still hold the last move, so an upward swipe skips the click even
                // when shouldCallScrollToUp is false.
                if (!isUpwardSwipe(deltaX, deltaY)) {
                    super.performClick()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                deltaX = x - downX
                deltaY = y - downY

                if (isUpwardSwipe(deltaX, deltaY) && shouldCallScrollToUp) {
                    if (!scrollToUpFired) {
                        scrollToUpListener(abs(deltaY))
                        scrollToUpFired = true
                    }
                }
            }
            else -> {
                scrollToUpFired = false
            }
        }

        return true
    }
}
