/*
 * Gives the items of a horizontal RecyclerView their spacing: 10dp above and below each item, 24dp
 * before the first item, 24dp after the last item, and 10dp between neighbours.
 */
package com.selrolix.dalsaren.ui.search.result

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.dp

class ItemSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemPosition = parent.getChildAdapterPosition(view)
        if (itemPosition == RecyclerView.NO_POSITION) return

        parent.layoutManager?.getItemViewType(view)

        val itemCount = parent.layoutManager?.itemCount ?: 0
        if (itemCount == 0) return

        outRect.top = 10.dp
        outRect.bottom = 10.dp

        // A single item is both first and last, so it gets only the 24dp left margin and no right
        // margin.
        if (itemCount == 1) {
            outRect.left = 24.dp
        } else if (itemPosition == itemCount - 1) {
            // 最后一个元素,设置为24dp
            outRect.right = 24.dp
        } else if (itemPosition == 0) {
            // 第一个元素
            outRect.right = 10.dp
            outRect.left = 24.dp
        } else {
            outRect.right = 10.dp
        }
    }
}
