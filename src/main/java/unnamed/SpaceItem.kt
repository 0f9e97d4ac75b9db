package unnamed

/** A blank row of the recipe lists; GenericSpaceCell gives it this height in pixels. */
interface SpaceItem {
    val height: Int
}
