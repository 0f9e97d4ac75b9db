/*
 * Adds a RecyclerView decoration that spaces the items an Epoxy adapter shows. Each gap sits
 * before an item, with its size taken from that item's model, and the outer edges are set apart.
 * The offsets are computed again for each child on every layout.
 */
package com.selrolix.dalsaren.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyModel

object ViewPaddings {
    /**
     * Edges of [left]/[right] across the list and [top]/[bottom] at its ends; between two items the gap that
     * [spacing] gives for the later item's model.
     */
    fun setItemPadding(
        recyclerView: RecyclerView,
        orientation: Int,
        left: Int,
        right: Int,
        top: Int,
        bottom: Int,
        spacing: (EpoxyModel<*>) -> Int
    ) = recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val pos = parent.getChildAdapterPosition(view)
            if (pos == RecyclerView.NO_POSITION) return
            // The model list is copied from the adapter on each call. A list whose adapter is not
            // an EpoxyControllerAdapter gets no offsets at all.
            val models = (parent.adapter as? EpoxyControllerAdapter)?.copyOfModels ?: return
            // In a vertical list the first item takes top and every later item takes spacing(its
            // own model). For example, with top 16 and spacing giving 8, the items start at 16,
            // then 8 below each preceding item.
            val gap = if (pos == 0) (if (orientation == RecyclerView.VERTICAL) top else left) else spacing(models[pos])
            // Only the final model gets the trailing edge (bottom when vertical, right when
            // horizontal); all other items get 0 there.
            val last = pos == models.size - 1
            if (orientation == RecyclerView.VERTICAL) {
                outRect.set(left, gap, right, if (last) bottom else 0)
            } else {
                outRect.set(gap, top, if (last) right else 0, bottom)
            }
        }
    })
}
