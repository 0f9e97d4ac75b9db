/*
 * Shows a recipe title row, prefixed by an optional subtitle.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.R

class RecipeTitleCell : BaseItemProvider<RecipeTitleItem, BaseViewHolder>() {
    override fun convert(helper: BaseViewHolder, item: RecipeTitleItem, position: Int) {
        val builder = StringBuilder()
        if (item.preceedingSubtitle != null && item.preceedingSubtitle.isNotEmpty()) {
            builder.append(item.preceedingSubtitle)
        }
        // The subtitle and title are joined with no separator, so "Step 2" and "Mix" become "Step
        // 2Mix".
        builder.append(item.title)
        // The root of cell_recipe_title must be a TextView for the cast below.
        val view = helper.itemView
        (view as TextView).text = builder.toString()
    }

    override fun layout(): Int {
        return R.layout.cell_recipe_title
    }

    override fun viewType(): Int {
        return 101
    }
}
