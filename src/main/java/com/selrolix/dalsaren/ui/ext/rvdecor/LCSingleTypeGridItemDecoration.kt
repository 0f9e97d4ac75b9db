/*
 * Gives grid items of one view type different offsets depending on whether they sit in the first
 * column, the last column or between them. The Builder fills in three optional rects on a single
 * decoration instance. During layout, getItemOffsets picks one of those rects from the item's span
 * index and copies it into outRect. It works only under a GridLayoutManager and only for the
 * target view type.
 */
package com.selrolix.dalsaren.ui.ext.rvdecor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LCSingleTypeGridItemDecoration(val targetViewType: Int) :
    RecyclerView.ItemDecoration() {

    /**
     * A null rect means items in that position get no offset from this decoration.
     */
    private var firstItemRect: Rect? = null
    private var middleItemRect: Rect? = null
    private var lastItemRect: Rect? = null

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (parent.layoutManager is GridLayoutManager) {
            (parent.layoutManager as GridLayoutManager).let {
                // Items of any other view type, or under a non-grid layout manager, leave outRect
                // as it was passed in.
                if (it.getItemViewType(view) == targetViewType) {
                    view.let { childView ->
                        val viewPosition = it.getPosition(childView)
                        val spanCount = it.spanCount
                        val spanSize = it.spanSizeLookup.getSpanSize(viewPosition)
                        val spanIndex = it.spanSizeLookup.getSpanIndex(viewPosition, spanCount)
                        // With spanCount 3 and spanSize 1, index 0 is first, index 2 is last and
                        // index 1 is middle. A full-width item (spanSize 3) gives spanCount -
                        // spanSize = 0, and since the 0 branch is checked first, it gets the first
                        // rect.
                        when (spanIndex) {
                            0 -> {
                                firstItemRect?.let {
                                    outRect.set(it)
                                }
                            }
                            spanCount - spanSize -> {
                                lastItemRect?.let {
                                    outRect.set(it)
                                }
                            }
                            else -> {
                                middleItemRect?.let {
                                    outRect.set(it)
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Every setter writes straight into the one decoration created here, and build returns that
     * same object, so setter calls made after build still change the decoration already handed
     * out.
     */
    class Builder(targetType: Int) {

        private val decoration = LCSingleTypeGridItemDecoration(targetType)

        fun setFirstItemRect(rect: Rect): Builder {
            decoration.firstItemRect = rect
            return this
        }

        fun setFirstItemRect(left: Int, top: Int, right: Int, bottom: Int): Builder {
            return setFirstItemRect(Rect(left, top, right, bottom))
        }

        fun setLastItemRect(rect: Rect): Builder {
            decoration.lastItemRect = rect
            return this
        }

        fun setLastItemRect(left: Int, top: Int, right: Int, bottom: Int): Builder {
            return setLastItemRect(Rect(left, top, right, bottom))
        }

        fun setMiddleItemRect(rect: Rect): Builder {
            decoration.middleItemRect = rect
            return this
        }

        fun setMiddleItemRect(left: Int, top: Int, right: Int, bottom: Int): Builder {
            return setMiddleItemRect(Rect(left, top, right, bottom))
        }


        fun build(): LCSingleTypeGridItemDecoration {
            return decoration
        }
    }

}
