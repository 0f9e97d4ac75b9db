/*
 * A RecyclerView that, while deciding on interception, measures how far a touch has moved since
 * ACTION_DOWN. It tells its parent not to intercept whenever the move is at least as vertical as
 * it is horizontal. The down point and distances persist between calls and are reset on each down.
 * With userInputEnabled off, both touch callbacks return false before any of this runs.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * RecyclerView that keeps vertical drags from its parent and can ignore user input.
 */
class DetailRecyclerView : RecyclerView {

    private var downX = 0f
    private var downY = 0f

    private var distanceX = 0f
    private var distanceY = 0f

    /**
     * When false, touches never reach RecyclerView's own handling, so the user cannot scroll the
     * list.
     */
    var userInputEnabled = true

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, def: Int = 0) : super(
        context,
        attrs,
        def
    )

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (!userInputEnabled) {
            return false
        }
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y

                distanceX = 0f
                distanceY = 0f

                // debug message, built but not logged
                "ACTION_DOWN x = ${e.x}, y = ${e.y}"
            }
            MotionEvent.ACTION_MOVE -> {
                distanceX = e.x - downX
                distanceY = e.y - downY
                // debug message, built but not logged
                "ACTION_MOVE x = ${e.x}, y = ${e.y}\n distanceX = $distanceX, distanceY = $distanceY"
                val absDistanceX = abs(distanceX)
                val absDistanceY = abs(distanceY)
                // For example, 10 px sideways and 30 px down gives true, so the parent stops
                // intercepting and this list keeps the gesture.
                parent.requestDisallowInterceptTouchEvent(isVertical(absDistanceX, absDistanceY))
            }
            MotionEvent.ACTION_UP -> {
                // Lifting the finger hands interception back to the parent.
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }

        return super.onInterceptTouchEvent(e)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (!userInputEnabled) {
            return false
        }
        return super.onTouchEvent(e)
    }

    fun isVertical(distanceX: Float, distanceY: Float): Boolean {
        // Ties count as vertical, and that includes a move of zero.
        return distanceY >= distanceX
    }

    private companion object
}
