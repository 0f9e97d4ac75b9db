/*
 * Adds spacing around items of view type 658 that are arranged in two columns, and gives other
 * view types no offsets. Row and column are taken from the adapter position, so the grid is
 * assumed to begin at position 0.
 */
package com.base.common.ui.recipe.history.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyControllerAdapter
import app.base2.UiUtils

private const val itemMargin = 24
private const val itemHorizontalMargin = 7

class HistoryItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        val pos = parent.getChildAdapterPosition(view)
        if (pos == RecyclerView.NO_POSITION) return
        val viewType = adapter.getItemViewType(pos)
        // Any adapter other than an EpoxyControllerAdapter fails this cast.
        val model = (adapter as EpoxyControllerAdapter).hq()[pos]
        when (viewType) {
            658 -> {

                val margin = UiUtils.dipToPx(itemMargin, parent.context).toInt()
                val horizontalMargin = UiUtils.dipToPx(itemHorizontalMargin, parent.context).toInt()

                // Position 5 gives row 2, so its top offset is 0. Only row 0 gets a top offset,
                // which is half the margin.
                val row = pos / 2
                if (row == 0) {
                    outRect.top = margin / 2
                } else {
                    outRect.top = 0
                }
                outRect.bottom = margin

                // Even positions get 24dp on the outer side and 7dp on the inner side, and odd
                // positions mirror that, leaving 14dp between the columns.
                when (pos % 2) {
                    0 -> {
                        outRect.left = margin
                        outRect.right = horizontalMargin
                    }
                    1 -> {
                        outRect.right = margin
                        outRect.left = horizontalMargin
                    }
                }
            }
        }
    }
}
