/*
 * Computes the offsets for each RecyclerView item in three layers: a default rectangle, then a
 * per-position rectangle that replaces it, then a first or last item margin on one edge chosen by
 * orientation. The Builder configures one instance, and build returns it.
 */
package app.share.base

import android.graphics.Rect
import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration private constructor() : RecyclerView.ItemDecoration() {

    class Builder {
        val instance = SpacingItemDecoration()

        fun margin(left: Int, top: Int, right: Int, bottom: Int): Builder =
            margin(Rect(left, top, right, bottom))

        fun margin(margin: Rect): Builder = this.also {
            instance.defaultMargin = margin
        }

        fun margin(position: Int, left: Int, top: Int, right: Int, bottom: Int): Builder =
            setMargin(position, Rect(left, top, right, bottom))

        fun setMargin(position: Int, margins: Rect): Builder = this.also {
            instance.setMargin(position, margins)
        }

        /**
         * Each entry is copied into the per-position store; a key that is already present is
         * replaced.
         */
        fun margins(map: SparseArray<Rect>): Builder = also {
            (0 until map.size()).forEach {
                setMargin(map.keyAt(it), map.valueAt(it))
            }
        }

        fun firstMargin(px: Int): Builder = this.also {
            instance.firstMargin = px
        }

        fun lastMargin(px: Int): Builder = this.also {
            instance.lastMargin = px
        }

        fun build() = instance
    }

    private val margins = SparseArray<Rect>()
    private var firstMargin: Int? = null
    private var lastMargin: Int? = null
    private var defaultMargin: Rect? = null
    var orientation = LinearLayoutManager.VERTICAL

    fun setMargin(
        position: Int,
        margins: Rect,
    ) {
        this.margins.put(position, margins)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        // Each layer overrides the one before, so a position rectangle replaces the default
        // entirely, including any edges it sets to 0.
        this.defaultMargin?.let {
            outRect.set(it)
        }
        val childAdapterPosition = parent.layoutManager?.O00000(view)
        val childLayoutPosition = (view.layoutParams as? RecyclerView.LayoutParams)?.viewAdapterPosition
        val itemCount = parent.layoutManager?.itemCount
        val margin = childAdapterPosition?.let { margins[it] }
        margin?.let {
            outRect.set(it.left, it.top, it.right, it.bottom)
        }

        // If either position is unknown, or if neither end margin is set, the rectangles applied
        // above are the final offsets.
        if (childLayoutPosition == null
            || itemCount == null
            || (firstMargin == null && lastMargin == null)
        ) {
            return
        }

        // The first item takes the first margin and skips the last-item check
        if (childLayoutPosition == 0) {
            // If firstMargin is null, position 0 falls through to the last-item check, so in a
            // one-item list it takes lastMargin instead; if firstMargin is set, that item never
            // gets lastMargin.
            firstMargin?.let {
                if (orientation == LinearLayoutManager.VERTICAL) {
                    outRect.top = it
                } else {
                    outRect.left = it
                }
                return
            }
        }
        // For example, with 10 items the item at position 9 gets lastMargin on its bottom edge
        // when vertical, or on its right edge otherwise.
        if (childLayoutPosition == itemCount - 1) {
            lastMargin?.let {
                if (orientation == LinearLayoutManager.VERTICAL) {
                    outRect.bottom = it
                } else {
                    outRect.right = it
                }
            }
        }
    }
}
