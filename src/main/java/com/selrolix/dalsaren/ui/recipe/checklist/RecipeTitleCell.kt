/*
 * Binds a title row (view type 101) whose root view is a TextView, showing the optional preceding
 * subtitle joined straight onto the title.
 */
package com.selrolix.dalsaren.ui.recipe.checklist

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeTitleItem

class RecipeTitleCell : BaseItemProvider<RecipeTitleItem, BaseViewHolder>() {
    override fun layout(): Int {
        return R.layout.cell_recipe_title
    }

    override fun viewType(): Int {
        return 101
    }


    override fun convert(helper: BaseViewHolder, data: RecipeTitleItem, position: Int) {
        val prefix = StringBuilder().apply {
            data.preceedingSubtitle?.let {
                if (it.isNotEmpty()) {
                    append(data.preceedingSubtitle!!)
                }
            }
        }
        // No separator is added, so subtitle "Easy" and title "Pie" display as "EasyPie". Any
        // spacing must already be in the subtitle.
        val recipeTitle = prefix.append(data.title).toString()
        (helper.itemView as TextView).text = recipeTitle
    }
}
