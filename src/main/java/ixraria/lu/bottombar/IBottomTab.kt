package ixraria.lu.bottombar

/**
 * A tab of the bottom bar: besides selection (View's own), it can show a red dot.
 */
interface IBottomTab {
    /** Shows or hides the red dot. */
    fun updateShowPoint(showPoint: Boolean)
}
