/*
 * Shows share platform models as labelled icons in a horizontal RecyclerView row via
 * BaseQuickAdapter, using the layout_item_share item layout. convert passes each model to
 * ShareViewHolder.bind, which styles the single tv_name TextView with the model's icon drawable
 * and name. ShareGridItemDecoration spaces the items: the first item gets the full gap on its
 * left, the last item gets it on its right, and every other side gets half. Two neighbouring items
 * therefore always meet with one full gap between them.
 */
package com.selrolix.dalsaren.ui.base

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww
import com.selrolix.dalsaren.common.setDrawableRes
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.shareloginlib.SharePlatformModel

class ShareAdapter(data: MutableList<SharePlatformModel>) :
    BaseQuickAdapter<SharePlatformModel, ShareAdapter.ShareViewHolder>(R.layout.layout_item_share,
                                                                       data) {

    /**
     * Only the data items are counted, so the decoration's `itemCount - 1` check lines up with the
     * last model.
     */
    override fun getItemCount(): Int {

        return data.size
    }

    override fun convert(holder: ShareViewHolder, item: SharePlatformModel) {
        holder.bind(item)
    }

    class ShareViewHolder(view: View) : BaseViewHolder(view) {
        /**
         * The view is looked up once when the holder is created, not on every bind.
         */
        private val textView = view.findViewById<TextView>(R.id.tv_name)
        fun bind(model: SharePlatformModel) {
            textView.run {
                setDrawableRes(icons_path = model.icon)
                gravity = Gravity.CENTER
                compoundDrawablePadding = 12.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww()
                textSize = 12f
                text = model.name
                setTextColor(LcTheme.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww()
                            .Wwwwwwwwwwwwwwwwwwwwwwwwwww())
            }
        }
    }

    class ShareGridItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect,
                                    view: View,
                                    parent: RecyclerView,
                                    state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Example with space = 20 and four items: position 0 gets left 20 and right 10;
            // positions 1 and 2 get 10 and 10; position 3 gets 10 and 20. With a single item, the
            // first branch wins, so its right side is only 10. An odd space is truncated, so 15
            // gives halves of 7. RecyclerView.NO_POSITION (-1) lands in the else branch.
            parent.getChildLayoutPosition(view).let { position ->
                when (position) {
                    // 左边留白基础值，右边减半
                    0 -> {
                        outRect.left = space
                        outRect.right = space / 2
                    }
                    // 右边留白基础值，左边减半
                    parent.adapter!!.itemCount - 1 -> {
                        outRect.left = space / 2
                        outRect.right = space
                    }
                    // 其余情况留白减半
                    else -> {
                        outRect.left = space / 2
                        outRect.right = space / 2
                    }
                }
            }
        }
    }
}
