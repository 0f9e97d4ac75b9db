/*
 * Binds a title row whose item view is itself a TextView, showing the optional preceding subtitle
 * joined directly to the title. One fixed title string gets a 19sp size and a 40dp top gap. Every
 * other title gets the layout's original size, a top gap of the status bar height and a 60dp right
 * gap.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import android.graphics.Color
import android.util.TypedValue
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.ui.video.config.VideoScreenConfig
import com.selrolix.lcactionbar.R

class RecipeTitleCell : BaseItemProvider<RecipeTitleItem>() {
    override val itemViewType = RecipeRecyclerAdapter.TYPE_TITLE
    override val layoutId = R.layout.item_title
    /**
     * Text size in pixels, read once from the first view this provider binds, before this method
     * changes it. It stays null until then.
     */
    private var defaultTextSizePx: Float? = null

    override fun convert(helper: BaseViewHolder, data: RecipeTitleItem) {
        val stringBuilder = StringBuilder()
        if (data.precedingSubtitle != null && data.precedingSubtitle.isNotEmpty()) {
            stringBuilder.append(data.precedingSubtitle)
        }
        stringBuilder.append(data.title)
        val itemViewTemp = (helper.itemView as TextView)
        // The size is read before the 19f assignment below runs, so the cached value is the
        // inflated size rather than the enlarged one.
        val defaultSize = defaultTextSizePx ?: itemViewTemp.textSize.also { defaultTextSizePx = it }
        itemViewTemp.text = stringBuilder.toString()
        if (data.title == "相关推荐") {
            // This overload takes sp, while the else branch restores in pixels because textSize
            // reports pixels.
            itemViewTemp.textSize = 19f
            itemViewTemp.setPadding(0, DimensionUtil.dpToPxInt(40), 0, 0)
        } else {
            // Padding and text size are set in both branches because recycled rows keep whatever
            // the last bind set.
            itemViewTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize)
            itemViewTemp.setPadding(
                0,
                VideoScreenConfig.instance.statusBarHeight,
                DimensionUtil.dpToPxInt(60),
                0
            )
        }
        if (DarkModelUtil.instance.isDarkMode()) {
            itemViewTemp.setTextColor(Color.WHITE)
        } else {
            itemViewTemp.setTextColor(getColor(R.color.colorPrimary))
        }
    }
}
