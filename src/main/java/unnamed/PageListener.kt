package unnamed

/**
 * Page events of a ViewPagerLayoutManager list: a jump over several pages starts, a page settles
 * (isIgnore is true when the same page settles again), a page leaves the screen.
 */
abstract class PageListener {
    open fun onJumpStart() {}

    open fun onPageReleased() {}

    abstract fun onPageSelected(position: Int, isIgnore: Boolean)
}
