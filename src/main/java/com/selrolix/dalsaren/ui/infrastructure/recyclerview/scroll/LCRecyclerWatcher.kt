/*
 * Sums a RecyclerView's scroll deltas into running X and Y totals and pushes both totals to every
 * registered WatcherExtension on each scroll. When the scroll state changes with item 0 back flush
 * at its start edge, any leftover non-zero total is forced to 0 and pushed again, so extensions
 * see an exact zero at the top. It must be added to the RecyclerView as a scroll listener, and
 * extensions are notified in the order they were added.
 */
package com.selrolix.dalsaren.ui.infrastructure.recyclerview.scroll

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 持续观察 recycler_view 滚动的距离，基于 [RecyclerView.OnScrollListener]
 */
class LCRecyclerWatcher : RecyclerView.OnScrollListener() {

    /**
     * Kept in insertion order; adding the same extension twice makes it receive every update
     * twice.
     */
    private val watchers = ArrayList<WatcherExtension>()

    fun addExtension(extension: WatcherExtension) = watchers.add(extension)

    /**
     * Both totals start at 0 when the watcher is created, wherever the list is at that moment, and
     * change only through onScrolled and the reset below.
     */
    private var currentScrollDistanceX: Int = 0
    private var currentScrollDistanceY: Int = 0

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // MARK: 第一个 item 回到起始位置时，将累积的距离归零并通知所有 watcher
        if (recyclerView.childCount != 0 && recyclerView.layoutManager is LinearLayoutManager) {
            // Child 0 is the first laid-out view, so the list can be at its start only if that
            // view is adapter position 0.
            val childView = recyclerView.getChildAt(0)
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            if (layoutManager.getPosition(childView) == 0) {
                var updateWatcher = false
                // A decorated top of 0 means item 0 is flush with the top edge, so a total such as
                // 3 is drift and becomes 0.
                if (currentScrollDistanceY != 0 && layoutManager.getDecoratedTop(childView) == 0) {
                    currentScrollDistanceY = 0
                    updateWatcher = true
                }
                if (currentScrollDistanceX != 0 && layoutManager.getDecoratedLeft(childView) == 0) {
                    currentScrollDistanceX = 0
                    updateWatcher = true
                }
                // Notifies only when a total was reset, because onScrolled has already reported
                // every other change.
                if (updateWatcher) {
                    watchers.forEach { watcher ->
                        watcher.onNewProgress(currentScrollDistanceX, currentScrollDistanceY, recyclerView)
                    }
                }
            }
        }
    }

    /**
     * dy is positive when the list moves toward later items, so the Y total grows as the user
     * scrolls down.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        currentScrollDistanceX += dx
        currentScrollDistanceY += dy
        watchers.forEach { watcher ->
            watcher.onNewProgress(currentScrollDistanceX, currentScrollDistanceY, recyclerView)
        }
    }

    interface WatcherExtension {
        fun onNewProgress(progressX: Int, progressY: Int, recyclerView: RecyclerView)
    }
}
