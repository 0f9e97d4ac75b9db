package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * A scroll listener with lambda hooks: [onScrollIdle] when the list comes to rest, [onScrolled]
 * for each scroll step; [isDragging] tells whether the user's finger moves it.
 */
class OnScrollExtListener : RecyclerView.OnScrollListener() {
    var onScrollIdle: (() -> Unit)? = null
    var onScrolled: ((RecyclerView, Int, Int) -> Unit)? = null
    var isDragging: Boolean = false
        private set

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        isDragging = newState == RecyclerView.SCROLL_STATE_DRAGGING
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            onScrollIdle?.invoke()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        onScrolled?.invoke(recyclerView, dx, dy)
    }
}
