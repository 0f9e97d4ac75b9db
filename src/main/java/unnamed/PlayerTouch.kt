package unnamed

/** Gestures on a player view: taps, double taps on either half, long press and its end. */
interface PlayerTouch {
    /** While false the view handles the gestures itself and its children get no touches. */
    var userInputEnabled: Boolean

    fun setOnRightDoubleTapListener(listener: (() -> Unit)?)

    fun setOnLeftDoubleTapListener(listener: (() -> Unit)?)

    fun setOnSingleTapListener(tap: (() -> Unit)?)

    fun setOnLongPressListener(longPress: (() -> Unit)?)

    fun setOnLongPressEndListener(longPressEnd: (() -> Unit)?)
}
