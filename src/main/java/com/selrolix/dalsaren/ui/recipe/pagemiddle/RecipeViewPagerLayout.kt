/*
 * Wraps a CoordinatorLayout so it can take over vertical drags from its children and report how
 * far the finger has moved. onInterceptTouchEvent records the down point. On each move it decides
 * whether to claim the gesture: upward drags are claimed by default, downward drags are not. That
 * decision is kept in isInterceptingUp, which onTouchEvent reads to choose which listener gets the
 * unsigned vertical distance. Setting disable makes the layout claim every event from its
 * children.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.selrolix.dalsaren.util.LCLogger
import kotlin.math.abs

class RecipeViewPagerLayout @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attributes, defStyleAttr) {

    companion object {
        private val logger = LCLogger(tag = "RecipeViewPagerLayout")
    }

    /**
     * Down point and offsets from it are written by both onInterceptTouchEvent and onTouchEvent,
     * so either handler can start a gesture.
     */
    private var downX = 0f
    private var distanceX = 0f
    private var downY = 0f
    private var distanceY = 0f

    /**
     * Direction flags hold the decision from the last move seen in onInterceptTouchEvent.
     * onTouchEvent routes distances by isInterceptingUp.
     */
    private var isInterceptingUp = false
    private var isInterceptingDown = false

    var shouldInterceptUp = true
    var shouldInterceptDown = false

    private val touchSlop: Int

    var scrollToUpListener: (Float) -> Unit = {}

    var scrollToDownListener: (Float) -> Unit = {}
    var disable: Boolean = false

    init {
        // Five times the platform slop, so only a clearly longer drag is claimed; for example, a
        // scaled slop of 8 px gives 40 px.
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop * 5
        logger.logInfo("touchSlop = $touchSlop")
    }

    /**
     * Up means the y offset is negative, past the slop, and |3·dy| > |dx|, which is steeper than
     * about 18 degrees. For example, dx=100 and dy=-50 passes, since 150 > 100, as long as 50 >
     * touchSlop.
     */
    private fun isScrollingUp(distanceX: Float, distanceY: Float): Boolean {
        return abs(distanceY) > touchSlop && abs(3 * distanceY) > abs(distanceX) && distanceY < 0
    }

    private fun isScrollingDown(distanceX: Float, distanceY: Float): Boolean {
        return abs(distanceY) > touchSlop && abs(3 * distanceY) > abs(distanceX) && distanceY > 0
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // When disabled, every event is intercepted, so children get no touches.
        if (disable) return true
        var isIntercept = false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                distanceX = 0f

                downY = ev.y
                distanceY = 0f
            }

            MotionEvent.ACTION_MOVE -> {
                distanceX = (ev.x - downX)
                distanceY = (ev.y - downY)

                // Both flags are recomputed on each move, so a drag that falls back inside the
                // slop clears them again.
                isInterceptingUp = (isScrollingUp(distanceX, distanceY) && shouldInterceptUp)
                isInterceptingDown = (isScrollingDown(distanceX, distanceY) && shouldInterceptDown)

                if (isInterceptingUp || isInterceptingDown) {
                    isIntercept = true
                }
            }
        }

        // Returning true makes the framework cancel the children's gesture and send later events
        // to onTouchEvent.
        return if (isIntercept.not()) {
            super.onInterceptTouchEvent(ev)
        } else {
            true
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The base handler runs first and its result is ignored.
        super.onTouchEvent(event)
        if (event == null) {
            return false
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                distanceX = 0f
                distanceY = 0f
            }

            MotionEvent.ACTION_MOVE -> {
                distanceX = (event.x - downX)
                distanceY = event.y - downY

                // Any move not classed as upward goes to the down listener with the unsigned
                // distance, including one that never passed the slop.
                if (isInterceptingUp) {
                    scrollToUpListener.invoke(abs(distanceY))
                } else {
                    scrollToDownListener.invoke(abs(distanceY))
                }
            }

            MotionEvent.ACTION_UP -> {
                performClick()
            }
        }

        // Always true, so this view keeps receiving the rest of the gesture.
        return true
    }

    /**
     * Runs the base click handling but reports false.
     */
    override fun performClick(): Boolean {
        super.performClick()
        return false
    }
}
