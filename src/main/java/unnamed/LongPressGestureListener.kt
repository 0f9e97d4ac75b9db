package unnamed

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * A gesture listener that also learns when a long press ends: the owner passes every touch event
 * to [onTouchEvent], and [handleLongPressEnd] runs when the finger lifts (or the gesture is
 * cancelled) after [onLongPress].
 */
abstract class LongPressGestureListener : GestureDetector.SimpleOnGestureListener() {
    /** Set by onLongPress (subclasses that override it set it themselves); cleared when the press ends. */
    var isLongPressing = false

    override fun onLongPress(e: MotionEvent) {
        isLongPressing = true
    }

    fun onTouchEvent(ev: MotionEvent) {
        val action = ev.actionMasked
        if (isLongPressing && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            isLongPressing = false
            handleLongPressEnd(ev)
        }
    }

    open fun handleLongPressEnd(ev: MotionEvent?) {
    }
}
