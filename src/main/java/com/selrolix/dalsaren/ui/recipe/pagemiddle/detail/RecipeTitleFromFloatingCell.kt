/*
 * Builds the same prefix-and-title text in the same layout as the plain title row, but under view
 * type 1011. Its color depends only on dark mode: white in dark mode, otherwise a color resource,
 * with no size or padding changes.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.common.getColor
import unnamed.RecipeTitleFromFloatingItem
import unnamed.ThemeUtils

class RecipeTitleFromFloatingCell : BaseItemProvider<RecipeTitleFromFloatingItem>() {
    override val itemViewType: Int
        get() = 1011

    override val layoutId: Int
        get() = com.selrolix.dalsaren.R.layout.item_recipe_title

    override fun convert(helper: BaseViewHolder, data: RecipeTitleFromFloatingItem) {
        val spb = StringBuilder()
        // A null or empty prefix is skipped; otherwise it goes directly before the title with no
        // space added.
        data.prefix?.let{
            if (it.isNotEmpty()) {
                spb.append(data.prefix)
            }
        }
        spb.append(data.title)
        val itemView = helper.itemView as TextView
        itemView.text = spb.toString()
        if (ThemeUtils.isDarkMode()) {
            itemView.setTextColor(Color.WHITE)
        } else {
            itemView.setTextColor(getColor(2131099724))
        }
    }
}
