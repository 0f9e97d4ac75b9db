package unnamed

/** A view that plays video: its playback and its gestures. */
interface PlayerContainer {
    fun getPlayerBasic(): PlayerBasic

    fun getPlayerTouch(): PlayerTouch
}
