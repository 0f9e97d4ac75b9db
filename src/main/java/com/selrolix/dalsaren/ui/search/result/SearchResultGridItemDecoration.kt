/*
 * Sets the spacing around each search row by view type. Title and empty rows get 24dp side insets.
 * Recipe, album and recommend rows form a two-column grid with 24dp on the outer edge and 7dp
 * toward the other column. The column comes from the item's layout position. Other view types, or
 * a missing layout manager, leave the offsets unchanged.
 */
package com.selrolix.dalsaren.ui.search.result

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selrolix.dalsaren.common.DimensionUtil

class SearchResultGridItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * This is fixed at two rather than read from the layout manager, so the column math assumes a
     * two-span grid.
     */
    private val spanCount = 2

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutManager = parent.layoutManager ?: return
        val context = view.context
        val viewType = layoutManager.getItemViewType(view)
        val index = parent.getChildLayoutPosition(view)

        when (viewType) {
            SearchResultAdapter.TYPE_RC_RECIPE -> {
                // The parity of the absolute layout position picks the column: position 4 gets
                // left 24dp and right 7dp, and position 5 gets left 7dp and right 24dp.
                if (index % 2 == 0) {
                    outRect.left = DimensionUtil.dpToPx(24, context).toInt()
                    outRect.right = DimensionUtil.dpToPx(7, context).toInt()
                } else {
                    outRect.left = DimensionUtil.dpToPx(7, context).toInt()
                    outRect.right = DimensionUtil.dpToPx(24, context).toInt()
                }
                outRect.top = 0
                outRect.bottom = DimensionUtil.dpToPx(24, context).toInt()
            }
            SearchResultAdapter.TYPE_TITLE -> {
                outRect.top = DimensionUtil.dpToPx(0, context).toInt()
                outRect.bottom = DimensionUtil.dpToPx(18, context).toInt()
                outRect.left = DimensionUtil.dpToPx(24, context).toInt()
                outRect.right = DimensionUtil.dpToPx(24, context).toInt()
            }
            SearchResultAdapter.TYPE_EMPTY -> {
                outRect.top = DimensionUtil.dpToPx(42, context).toInt()
                outRect.bottom = DimensionUtil.dpToPx(48, context).toInt()
                outRect.left = DimensionUtil.dpToPx(24, context).toInt()
                outRect.right = DimensionUtil.dpToPx(24, context).toInt()
            }
            SearchResultAdapter.TYPE_RECIPE,
            SearchResultAdapter.TYPE_ALBUM -> {
                val end = DimensionUtil.dpToPx(24, parent.context).toInt()
                val center = DimensionUtil.dpToPx(7, parent.context).toInt()
                val top = index / spanCount == 0
                if (top) {
                    outRect.top = 0
                } else {
                    outRect.top = 0
                }
                outRect.bottom = end
                // For NO_POSITION (-1), Kotlin's remainder is -1, so neither side is set and only
                // the bottom inset applies.
                if (index % spanCount == 0) {
                    outRect.left = end
                    outRect.right = center
                } else if (index % spanCount == 1) {
                    outRect.right = end
                    outRect.left = center
                }
            }
        }
    }
}
