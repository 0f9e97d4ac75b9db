/*
 * Adapts the header snap to a navigation bar of navBarHeight at the top. The header still settles
 * at 0, but the second item settles just below the bar instead of under it. Snapping stops once
 * the second item's top is above the bar. A fling target is passed to snapListener before it is
 * returned.
 */
package com.selrolix.dalsaren.ui.infrastructure.recyclerview.snap

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 跟 [HeaderSnapHelper] 区别很小，主要是补齚顶部的 Navigation bar，不能够让 header 显示在 navigation bar 的下方
 */
class HeaderSnapHelperWithNavBar(
    private val navBarHeight: Int,
    private val snapListener: (position: Int) -> Unit = {}
) : HeaderSnapHelper() {

    /**
     * 当停止滚动时调用的函数计算下一次滚动时需要滚动的距离
     * @param[layoutManager] 当前 RecyclerView 的 layoutManager
     * @param[targetView] 需要滚动到的 view
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val snapDistances: IntArray

        val distance = layoutManager.getDecoratedTop(targetView)
        // With navBarHeight 100, item 1 at top 130 gives {0, 30} and ends 100px down, while the
        // header at top -50 gives {0, -50}.
        snapDistances = if (layoutManager.getPosition(targetView) == 0) { //如果是 RecyclerView 的第一个子 view，不需要减去 nav bar 的高度
            intArrayOf(0, distance)
        } else {
            intArrayOf(0, distance - navBarHeight)
        }

        return snapDistances
    }

    /**
     * 在滚动过程中调用的方法 找出需要滚动到的子view
     * @param[layoutManager] 当前 RecyclerView 的 layoutManager
     */
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (layoutManager is LinearLayoutManager) {
            val firstPosition = layoutManager.findFirstVisibleItemPosition()
            if (firstPosition == 0) {
                val firstView = layoutManager.findViewByPosition(firstPosition)
                val secondView = layoutManager.findViewByPosition(firstPosition + 1)
                if (firstView != null && secondView != null) {
                    val firstHeight = layoutManager.getDecoratedMeasuredHeight(firstView)
                    val secondTop = layoutManager.getDecoratedTop(secondView)
                    // MARK: 当第二个 view 的顶部比 nav bar height 的高度高时，说明 layoutManager 在滚动的过程中，不需要停下，return null 即可
                    if (secondTop < navBarHeight) {
                        return null
                    }
                    // The base class's half-header rule, reached only while item 1 is still at or
                    // below the bar.
                    if (secondTop < firstHeight / 2) {
                        return secondView
                    }
                    return firstView
                }
            }
        }
        return null
    }

    /**
     * 滚动到下一个子view 的位置
     * @param[layoutManager] 当前 RecyclerView 的 layoutManager
     * @param[velocityX] 当前手指产生的快速移动的速度
     * @param[velocityY] 当前手指产生的快速移动的速度
     */
    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val layoutManager = layoutManager as? LinearLayoutManager

        if (layoutManager != null) {
            val firstVisiblePos = layoutManager.findFirstVisibleItemPosition()
            val targetPos: Int
            // SNAP任务：当且仅当第一个元素可见且第二个元素的顶部位于 nav bar 下方，才执行 SNAP
            val secondView = layoutManager.findViewByPosition(firstVisiblePos + 1)
            if (secondView != null) {
                val secondTop = layoutManager.getDecoratedTop(secondView)
                // Strict greater-than: a second item exactly at navBarHeight is already in its
                // snapped place and isn't snapped again.
                if (firstVisiblePos == 0 && secondTop > navBarHeight) {
                    targetPos = if (velocityY > 0) {
                        firstVisiblePos + 1
                    } else {
                        firstVisiblePos
                    }
                    // The listener hears the target before RecyclerView scrolls to it, and it
                    // isn't called when -1 is returned.
                    snapListener.invoke(targetPos)
                    return targetPos
                }
            }
        }

        return -1
    }
}
