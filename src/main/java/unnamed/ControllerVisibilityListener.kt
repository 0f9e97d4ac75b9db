package unnamed

/** Told when a player's controls show or hide (View.VISIBLE / View.GONE). */
fun interface ControllerVisibilityListener {
    fun onVisibilityChange(visibility: Int)
}
