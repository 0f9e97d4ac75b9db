/*
 * Binds the floating title row using the same item_title layout as RecipeTitleCell, joining the
 * optional subtitle and the title with no separator. Unlike that cell, it never sets text size or
 * padding, so these rows keep whatever the layout defines.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.common.getColor
import com.selrolix.lcactionbar.R

class RecipeTitleFromFloatingCell : BaseItemProvider<RecipeTitleFromFloatingItem>() {
    override val itemViewType = RecipeRecyclerAdapter.FLOATING_TYPE_TITLE
    override val layoutId = R.layout.item_title

    override fun convert(helper: BaseViewHolder, data: RecipeTitleFromFloatingItem) {
        val stringBuilder = StringBuilder()
        if (data.precedingSubtitle != null && data.precedingSubtitle.isNotEmpty()) {
            stringBuilder.append(data.precedingSubtitle)
        }
        stringBuilder.append(data.title)
        val itemViewTemp = (helper.itemView as TextView)
        itemViewTemp.text = stringBuilder.toString()

        // The color is reset on every bind: white in dark mode, the primary color otherwise.
        if (DarkModelUtil.instance.isDarkMode()) {
            itemViewTemp.setTextColor(Color.WHITE)
        } else {
            itemViewTemp.setTextColor(getColor(R.color.colorPrimary))
        }

    }
}
