/*
 * Keeps running horizontal and vertical scroll totals for a RecyclerView and passes them to each
 * registered Companion. onScrolled adds every dx and dy and notifies all listeners.
 * onScrollStateChanged zeroes a nonzero total when the layout manager's O000 check on the first
 * child gives 0 and the matching O000000 or O0000000000 check also gives 0. It notifies listeners
 * only if a total was reset.
 */
package app.paging.model

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class QqShareItem : RecyclerView.OnScrollListener() {
    @JvmField
    var totalDx = 0
    @JvmField
    var totalDy = 0

    @JvmField
    val extensions = arrayListOf<Companion>()

    /**
     * 注册修改回调
     */
    fun addExtension(extension: Companion) = extensions.add(extension)

    /**
     * Offset变化事件
     */
    interface Companion {
        fun onOffsetChanged(totalDx: Int, totalDy: Int, recyclerView: RecyclerView)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // There is nothing to check without children, and the lookups below need a
        // LinearLayoutManager.
        if (recyclerView.childCount == 0) return
        if (recyclerView.layoutManager !is LinearLayoutManager) return
        // ------ 校正滚动偏差 ------
        // 当第一个可见Item为第0位的时候，判定为检测区
        val childAt = recyclerView.getChildAt(0)
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        if (layoutManager.O000(childAt) != 0) return
        // 计算剩余偏差
        // recycle完全贴顶的时候，offset必然为0
        var shouldCallback = false
        if (totalDy != 0 && layoutManager.O000000(childAt) == 0) {
            totalDy = 0
            shouldCallback = true
        }
        if (totalDx != 0 && layoutManager.O0000000000(childAt) == 0) {
            totalDx = 0
            shouldCallback = true
        }
        // 修正偏移
        if (shouldCallback) {
            for (extension in extensions) {
                extension.onOffsetChanged(totalDx, totalDy, recyclerView)
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // 正常滚动逻辑，计算偏差
        totalDx += dx
        // Totals are never clamped; for example, scrolling down 30 then up 10 leaves totalDy at
        // 20.
        totalDy += dy
        for (extension in extensions) {
            extension.onOffsetChanged(totalDx, totalDy, recyclerView)
        }
    }
}
