package com.selrolix.dalsaren.common

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.selrolix.dalsaren.util.ktx.ItemViewType

/**
 * Grid spacing: [margin] on the outer left and right, [marginTop] above the first row, [marginBottom]
 * below the last row ([marginBottomForOneRow] when there is only one), [spaceHorizontal] between
 * columns and [spaceVertical] between rows. Every column keeps the same width. Full-row items
 * (headers, loading and error rows) get no offsets.
 */
fun RecyclerView.addGridItemPadding(
    margin: Int,
    marginTop: Int,
    marginBottom: Int,
    marginBottomForOneRow: Int,
    spaceHorizontal: Int,
    spaceVertical: Int,
) = addGridSpacing(margin, margin, marginTop, marginBottom, marginBottomForOneRow, spaceHorizontal, spaceVertical)

/**
 * Grid spacing given as [horizontal] and [vertical] gaps between items plus the outer [left],
 * [top], [right] and [bottom] edges.
 */
fun RecyclerView.setRecyclerSpacing(horizontal: Int, vertical: Int, left: Int, top: Int, right: Int, bottom: Int) =
    addGridSpacing(left, right, top, bottom, bottom, horizontal, vertical)

private fun RecyclerView.addGridSpacing(
    left: Int,
    right: Int,
    top: Int,
    bottom: Int,
    bottomForOneRow: Int,
    spaceHorizontal: Int,
    spaceVertical: Int,
) {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val manager = parent.layoutManager as? GridLayoutManager ?: return
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) return
            val spanCount = manager.spanCount
            val lookup = manager.spanSizeLookup
            if (lookup.getSpanSize(position) >= spanCount) return
            val spanIndex = lookup.getSpanIndex(position, spanCount)
            // Each cell gets the same share of the horizontal space, so every column keeps one width.
            val perItem = (left + right + (spanCount - 1) * spaceHorizontal) / spanCount
            val itemLeft = left + spanIndex * (spaceHorizontal - perItem)
            val row = lookup.getSpanGroupIndex(position, spanCount)
            val lastRow = lookup.getSpanGroupIndex(state.itemCount - 1, spanCount)
            outRect.left = itemLeft
            outRect.right = perItem - itemLeft
            outRect.top = if (row == 0) top else spaceVertical
            outRect.bottom = when {
                row != lastRow -> 0
                lastRow == 0 -> bottomForOneRow
                else -> bottom
            }
        }
    })
}

/** Empties the app's cache directory (used when the disk is full). */
fun Context.clearCache() {
    cacheDir?.listFiles()?.forEach { it.deleteRecursively() }
}

/** Posts [value] on the main thread after [delayMillis]. */
fun <T> MutableLiveData<T>.postValueDelayed(value: T, delayMillis: Long) {
    Handler(Looper.getMainLooper()).postDelayed({ this.value = value }, delayMillis)
}

/** Change animations (item fade on notify) last [duration] ms. */
fun RecyclerView.setChangeAnimationDuration(duration: Long) {
    itemAnimator?.changeDuration = duration
}

/** Turns the item animator's change animation on or off. */
fun RecyclerView.setChangeAnimationsEnabled(enabled: Boolean) {
    (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = enabled
}

/** Jumps to [position] and, for linear/grid lists, puts it at the very top. */
fun RecyclerView.scrollAllToTop(position: Int) {
    stopScroll()
    (layoutManager as? androidx.recyclerview.widget.LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
        ?: scrollToPosition(position)
}

/** Span sizes by item view type: [map] gets the type of each position's item (an unknown position counts as -1). */
fun GridLayoutManager.setGridLookup(recyclerView: RecyclerView, map: (itemViewType: ItemViewType) -> Int) {
    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            val adapter = recyclerView.adapter
            val type = if (adapter != null && position in 0 until adapter.itemCount) adapter.getItemViewType(position) else -1
            return map(ItemViewType(type))
        }
    }
}

/**
 * After the next layout pass, runs [action] if the item at [position] is laid out and its view
 * passes [predicate].
 */
fun whenItemVisible(
    recyclerView: RecyclerView,
    position: Int,
    predicate: (View) -> Boolean,
    action: () -> Unit,
) {
    recyclerView.post {
        val view = recyclerView.layoutManager?.findViewByPosition(position) ?: return@post
        if (predicate(view)) action()
    }
}
