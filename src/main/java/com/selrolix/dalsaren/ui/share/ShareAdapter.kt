/*
 * Shows share platforms in a RecyclerView. BaseQuickAdapter calls convert for each item, and
 * convert hands the model to ShareViewHolder, which styles a single label with the icon on top and
 * the name below. ShareGridItemDecoration adds horizontal gaps between the items.
 */
package com.selrolix.dalsaren.ui.share

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.setDrawableRes
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.shareloginlib.SharePlatformModel

class ShareAdapter(data: MutableList<SharePlatformModel>?) :
    BaseQuickAdapter<SharePlatformModel, ShareAdapter.ShareViewHolder>(R.layout.share_item, data) {
    override fun convert(holder: ShareViewHolder, item: SharePlatformModel) {
        holder.bindModel(item)
    }

    /**
     * Counts only the backing data list.
     */
    override fun getItemCount(): Int {
        return data.size
    }

    class ShareViewHolder(view: View) : BaseViewHolder(view) {
        val label: TextView = view.findViewById(R.id.label)

        fun bindModel(model: SharePlatformModel) {
            // Icon is drawn above the text
            label.setDrawableRes(top = model.icon)
            label.gravity = Gravity.CENTER
            // The 12 is in dp and is converted to pixels so the gap looks the same at every screen
            // density.
            label.compoundDrawablePadding = DimensionUtil.dpToPxInt(12)
            label.textSize = 12f
            label.text = model.name
            // The text colour comes from the current LcTheme rather than the layout.
            label.setTextColor(LcTheme.colors.text)
        }
    }

    class ShareGridItemDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildLayoutPosition(view)
            // With spacing 16, the first item gets 16 left and 8 right, a middle item 8 and 8, and
            // the last 8 and 16. Neighbours therefore sit 16 apart, the same as the outer edges. A
            // single item takes this first branch.
            if (position == 0) {
                outRect.left = spacing
                outRect.right = spacing / 2
            } else if (position == parent.adapter!!.itemCount - 1) {
                outRect.left = spacing / 2
                outRect.right = spacing
            } else {
                outRect.left = spacing / 2
                outRect.right = spacing / 2
            }
        }
    }
}
