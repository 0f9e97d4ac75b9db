/*
 * Sets item offsets in a grid RecyclerView for items of one view type, choosing a first, middle or
 * last margin from the item's span index in its row. The nested Builder fills the private margin
 * fields of one instance, and getItemOffsets reads them each time RecyclerView asks for an item's
 * offsets. A margin left unset adds no offset for its slot.
 */
package app.share.base

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

// 类型需要和adapter 中的getItemViewType()中的type 一样
class BannerItemDecoration private constructor(private val targetType: Int) : RecyclerView.ItemDecoration() {
    private var firstMargin: Rect? = null
    private var middleMargin: Rect? = null
    private var lastMargin: Rect? = null

    class Builder(targetType: Int) {
        /**
         * Created once here, so build returns this same object on every call, and a setter called
         * after build still changes the decoration it returned.
         */
        private val instance = BannerItemDecoration(targetType)

        fun firstMargin(left: Int, top: Int, right: Int, bottom: Int): Builder {
            firstMargin(Rect(left, top, right, bottom))
            return this
        }

        fun lastMargin(left: Int, top: Int, right: Int, bottom: Int): Builder {
            lastMargin(Rect(left, top, right, bottom))
            return this
        }

        fun middleMargin(left: Int, top: Int, right: Int, bottom: Int): Builder {
            middleMargin(Rect(left, top, right, bottom))
            return this
        }

        fun firstMargin(margin: Rect): Builder {
            instance.firstMargin = margin
            return this
        }

        fun lastMargin(margin: Rect): Builder {
            instance.lastMargin = margin
            return this
        }

        fun middleMargin(margin: Rect): Builder {
            instance.middleMargin = margin
            return this
        }

        fun build(): BannerItemDecoration {
            return instance
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Span index and span size exist only for GridLayoutManager, so any other layout manager
        // gets no offsets from this decoration.
        if (parent.layoutManager !is GridLayoutManager) {
            return
        }

        val layoutManager = parent.layoutManager as GridLayoutManager
        if (layoutManager.getItemViewType(view) != targetType) {
            return
        }
        //获取this item 在整个grid 中的pos，从0 开始计算
        val pos = layoutManager.getPosition(view)
        //获取 span 大小
        val spanCount = layoutManager.spanCount
        //获取this item 的span 大小
        val spanSize = layoutManager.spanSizeLookup.getSpanSize(pos)
        //获取this item在 span 最左边的位置，0： 表示在span 最左边
        val index = layoutManager.spanSizeLookup.getSpanIndex(pos, spanCount)

        // With spanCount 3 and spanSize 1, index 0 takes firstMargin, index 2 takes lastMargin and
        // index 1 takes middleMargin. An item spanning the whole row has index 0 and takes
        // firstMargin, because the first branch matches before spanCount - spanSize is checked.
        when (index) {
            0 -> {
                firstMargin?.run { outRect.set(this) }
            }
            // Matches only an item whose right edge reaches the last span, for example spanSize 2
            // at index 2 of 4 spans.
            spanCount - spanSize -> {
                lastMargin?.run { outRect.set(this) }
            }
            else -> {
                middleMargin?.run { outRect.set(this) }
            }
        }
    }
}
