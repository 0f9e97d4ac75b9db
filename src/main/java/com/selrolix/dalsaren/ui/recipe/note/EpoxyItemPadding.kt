/*
 * Spaces the items of an Epoxy list: 24dp on each side, 18dp above the first item and 36dp above
 * each later one. Views with no position, and lists with no items, keep zero offsets.
 */
package com.selrolix.dalsaren.ui.recipe.note

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.selrolix.dalsaren.common.DimensionUtil

class EpoxyItemPadding(private val adapter: EpoxyControllerAdapter):RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // A view that is being removed or is not yet bound has no adapter position. Returning here
        // leaves all of its offsets at zero.
        if (position == RecyclerView.NO_POSITION){
            return
        }
        val items = adapter.copyOfModels
        if (items.isEmpty()){
            return
        }
        val selectedModel = items[position]
        if ((parent.layoutManager?.itemCount?:0) == 0){
            return
        }
        if (position == 0){
            outRect.top = DimensionUtil.dpToPx(18)
        }else{
            outRect.top = DimensionUtil.dpToPx(36)
        }
        outRect.left = DimensionUtil.dpToPx(24)
        outRect.right = DimensionUtil.dpToPx(24)
    }
}
