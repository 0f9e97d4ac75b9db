package unnamed

/** The same page callback under the name the story pager uses. */
typealias PageCallback = PageListener
