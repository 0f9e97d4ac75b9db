/*
 * Shows a recipe title row. An optional prefix is joined directly to the title, one fixed title
 * gets its own size and padding, and the text is colored by the current theme.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.DimenUtils
import unnamed.RecipeTitleItem
import unnamed.ThemeManager

class RecipeTitleCell : BaseItemProvider<RecipeTitleItem>() {
    override val itemViewType: Int
        get() = 101

    override val layoutId: Int
        get() = com.selrolix.dalsaren.R.layout.item_recipe_title

    override fun convert(helper: BaseViewHolder, data: RecipeTitleItem) {
        val spb = StringBuilder()
        // No separator is added, so prefix "Easy " and title "Soup" give "Easy Soup"; a null or
        // empty prefix adds nothing.
        data.prefix?.let{
            if (it.isNotEmpty()) {
                spb.append(data.prefix)
            }
        }
        spb.append(data.title)
        val itemView = helper.itemView as TextView
        itemView.text = spb.toString()
        // An exact match on this string picks 19sp text with 40dp top padding; every other title
        // gets 24sp with 60dp right padding. Both branches set all four paddings, so a recycled
        // view keeps none from its previous row.
        if (data.title == "相关推荐") {
            itemView.textSize = 19F
            itemView.setPadding(0, DimenUtils.dpToPx(40), 0, 0)
        } else {
            itemView.textSize = 24F
            itemView.setPadding(0, 0, DimenUtils.dpToPx(60), 0)
        }
        val theme = ThemeManager.currentTheme()
        itemView.setTextColor(theme.textColor)
    }
}
