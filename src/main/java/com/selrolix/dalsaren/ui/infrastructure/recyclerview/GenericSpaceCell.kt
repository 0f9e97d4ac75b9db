/*
 * Binds a SpaceItem as an empty, full-width spacer row whose height comes from the item at bind
 * time, for use with a BaseItemProvider-based multi-type adapter.
 */
package com.selrolix.dalsaren.ui.infrastructure.recyclerview

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R
import unnamed.SpaceItem

class GenericSpaceCell(
        private val viewType: Int = 1000,
        @LayoutRes private val layoutResId: Int = R.layout.item_generate_space_cell
) : BaseItemProvider<SpaceItem>() {
    override val itemViewType: Int = viewType
    override val layoutId: Int = layoutResId
    override fun convert(holder: BaseViewHolder, item: SpaceItem) {
        // New layout params are set on every bind, so a recycled holder always takes the current
        // item's height rather than keeping the height of the item it showed before.
        holder.itemView.layoutParams =
            RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item.height)
    }
}
