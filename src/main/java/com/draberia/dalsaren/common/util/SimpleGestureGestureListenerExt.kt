/*
 * Reports the end of a long press: the detector's onLongPress sets a flag, the host must also
 * forward every touch event to onTouchEvent, and on ACTION_UP or ACTION_CANCEL subclasses'
 * onLongPressUp runs once before the flag clears.
 */
package com.draberia.dalsaren.common.util

import android.view.GestureDetector
import android.view.MotionEvent

open class SimpleGestureGestureListenerExt : GestureDetector.SimpleOnGestureListener() {
    var onLongPress = false

    override fun onLongPress(e: MotionEvent) {
        onLongPress = true
    }

    fun onTouchEvent(event: MotionEvent) {
        val masked = event.action and MotionEvent.ACTION_MASK
        var end = masked == MotionEvent.ACTION_UP || masked == MotionEvent.ACTION_CANCEL
        if (end && onLongPress) {
            onLongPressUp(event)
            onLongPress = false
        }
    }

    open fun onLongPressUp(event: MotionEvent) {
        throw NullPointerException()
    }
}
