/*
 * Sets horizontal gaps around RecyclerView items so the row's outer ends get twice the gap that
 * separates neighbouring items.
 */
package com.selrolix.dalsaren.ui.recipe.drarodor.filter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selrolix.dalsaren.common.DimensionUtil

class PaddingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildLayoutPosition(view)
        val padding = DimensionUtil.dpToPxWithContext(8, parent.context).toInt()
        // Position 0 is checked first, so a list with one item gives it only the doubled left gap
        // and no right gap.
        if (position == 0) {
            outRect.left = padding * 2
        } else if (position == parent.adapter!!.itemCount - 1) {
            outRect.left = padding
            outRect.right = padding * 2
        } else {
            outRect.left = padding
        }
    }
}
