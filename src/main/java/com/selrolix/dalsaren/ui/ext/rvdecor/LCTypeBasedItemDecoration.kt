/*
 * Computes RecyclerView item offsets from up to three layers applied in order: an optional base
 * Rect, a Rect looked up by the item's view type, and extra spacing for the first and last adapter
 * positions. The decoration can only be made through its Builder, which writes straight into one
 * instance that build() hands back. getItemOffsets reads that configuration on every layout pass,
 * and the Rects given to the builder are kept by reference, so later changes to them show up in
 * the offsets.
 */
package com.selrolix.dalsaren.ui.ext.rvdecor

import android.graphics.Rect
import android.util.SparseArray
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * 根据ItemViewType配置padding
 * @see LCTypeBasedItemDecoration.Builder
 */
class LCTypeBasedItemDecoration private constructor() : RecyclerView.ItemDecoration() {

    private var baseOffset: Rect? = null
    private val rectsByType = SparseArray<Rect>()

    private var startSpacing: Int? = null
    private var endSpacing: Int? = null

    private var orientation = RecyclerView.VERTICAL

    /**
     * Putting a second Rect for the same type replaces the first.
     */
    fun setRectForType(type: Int, rect: Rect) {
        rectsByType.put(type, rect)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (baseOffset != null) {
            outRect.set(baseOffset!!)
        }

        val itemType = parent.layoutManager?.getItemViewType(view)
        val itemPosition = (view.layoutParams as? RecyclerView.LayoutParams)?.viewAdapterPosition
        val itemCount = parent.layoutManager?.itemCount

        // A type Rect replaces all four sides, so the base offset is dropped for that type; e.g.
        // base (0,8,0,8) with type Rect (16,4,16,4) gives (16,4,16,4).
        val rect = if (itemType != null) rectsByType[itemType] else null
        if (rect != null) {
            outRect.set(rect.left, rect.top, rect.right, rect.bottom)
        }

        // A view whose adapter position is NO_POSITION (-1) matches neither end, so it gets no
        // start or end spacing.
        if (itemPosition != null && itemCount != null) {
            if (startSpacing != null || endSpacing != null) {
                if (itemPosition == 0 && startSpacing != null) {
                    if (orientation == RecyclerView.VERTICAL) {
                        outRect.top = startSpacing!!
                    } else {
                        outRect.left = startSpacing!!
                    }
                    // Because of this early return, a list with a single item gets only the start
                    // spacing and never the end spacing.
                    return
                }
                if (itemPosition == itemCount - 1 && endSpacing != null) {
                    if (orientation == RecyclerView.VERTICAL) {
                        outRect.bottom = endSpacing!!
                    } else {
                        outRect.right = endSpacing!!
                    }
                    return
                }
            }
        }
    }

    /**
     * build() returns the same instance this builder has been editing, so builder calls made after
     * build() still change it.
     */
    class Builder {
        private val decoration = LCTypeBasedItemDecoration()

        fun setBaseOffset(rect: Rect): Builder {
            decoration.baseOffset = rect
            return this
        }

        fun setBaseOffsetValues(left: Int, top: Int, right: Int, bottom: Int): Builder {
            return setBaseOffset(Rect(left, top, right, bottom))
        }

        fun setStartSpacing(pixelCount: Int): Builder {
            decoration.startSpacing = pixelCount
            return this
        }

        fun setEndSpacing(pixelCount: Int): Builder {
            decoration.endSpacing = pixelCount
            return this
        }

        fun build(): LCTypeBasedItemDecoration {
            return decoration
        }

        fun setRectsByType(sparseArray: SparseArray<Rect>): Builder {
            for (i in 0 until sparseArray.size()) {
                val type = sparseArray.keyAt(i)
                setRectForType(type, sparseArray.valueAt(i))
            }
            return this
        }

        fun setRectForType(type: Int, rect: Rect): Builder {
            decoration.setRectForType(type, rect)
            return this
        }

        fun setRectForTypeValues(type: Int, left: Int, top: Int, right: Int, bottom: Int): Builder {
            return setRectForType(type, Rect(left, top, right, bottom))
        }
    }
}
