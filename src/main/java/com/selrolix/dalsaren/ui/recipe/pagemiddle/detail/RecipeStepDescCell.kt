/*
 * Binds a step's description into a row whose root view is the TextView itself, coloured white in
 * dark mode and with the explore title colour otherwise.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.getColor
import unnamed.RecipeStepDescItem
import unnamed.ThemeUtils

class RecipeStepDescCell : BaseItemProvider<RecipeStepDescItem>() {

    override val layoutId = R.layout.view_recipe_step_desc_item_cell

    override val itemViewType: Int = 108

    override fun convert(holder: BaseViewHolder, item: RecipeStepDescItem) {
        (holder.itemView as TextView).text = item.desc

        // The colour is recomputed on every bind, so a recycled row follows the current theme.
        val viewColor = when {
            ThemeUtils.isDarkMode() -> Color.WHITE
            else -> getColor(R.color.explore_title)
        }
        (holder.itemView as TextView).setTextColor(viewColor)
    }
}
