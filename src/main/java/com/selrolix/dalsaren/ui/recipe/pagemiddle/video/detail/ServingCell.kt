/*
 * Binds the servings row, putting the item's text into tv_servings unchanged and coloring it white
 * in dark mode. In light mode it takes the primary color from the Compose light palette, converted
 * with toArgb to the int the View API expects. This differs from the R.color resource the title
 * cells use.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import androidx.compose.ui.graphics.toArgb
import android.annotation.SuppressLint
import android.graphics.Color
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.common.theme.color.lightComposeColors
import com.selrolix.lcactionbar.R

class ServingCell : BaseItemProvider<ServingsItem>() {
    override val itemViewType = RecipeRecyclerAdapter.TYPE_SERVING
    override val layoutId = R.layout.item_servings

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, data: ServingsItem) {
        val servingTextView = helper.getView<AppCompatTextView>(R.id.tv_servings)
        servingTextView.text = data.servingsText
        if (DarkModelUtil.instance.isDarkMode()) {
            servingTextView.setTextColor(Color.WHITE)
        } else {
            servingTextView.setTextColor(lightComposeColors.primary.toArgb())
        }
    }
}
