/*
 * Lets one parent view route a touch event to several TouchDelegates, so more than one child can
 * have an enlarged hit area. The base TouchDelegate gets empty bounds; the real delegates are
 * added with addDelegate.
 */
package com.selrolix.dalsaren.common

import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View

class TouchDelegateComposite @JvmOverloads constructor(bounds: Rect = emptyBounds, delegateView: View) :
    TouchDelegate(bounds, delegateView) {

    private val delegates = ArrayList<TouchDelegate>(8)

    companion object {
        private val emptyBounds = Rect()
    }

    fun addDelegate(delegate: TouchDelegate) {
        delegates.add(delegate)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var handled = false
        val x = event.x
        val y = event.y
        for (delegate in delegates) {
            // A TouchDelegate may move the event's location into its own view's coordinates, so
            // the original point is restored before each call.
            event.setLocation(x, y)
            // The delegate is called before handled is read, so every delegate sees the event even
            // after an earlier one handled it.
            handled = delegate.onTouchEvent(event) || handled
        }
        return handled
    }
}
