package unnamed

/** An item of a list with its adapter position, as queued for page-view tracking. */
data class ItemPosition<T>(val item: T, val position: Int)
