/*
 * Renders a tip row as a single TextView, with an optional bold title line above the content.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil.dp
import com.selrolix.dalsaren.common.roundedBackground

class RecipeTipCell : BaseItemProvider<RecipeTipItem, BaseViewHolder>() {
    override fun convert(helper: BaseViewHolder, item: RecipeTipItem, position: Int) {
        // Unlike the note cell, this cell rebuilds the background on every bind.
        helper.itemView.background = roundedBackground(backgroundColor = Color.parseColor("#F6F6F6"), radius = 6.dp(helper.itemView.context))
        val builder = SpannableStringBuilder()
        if (item.title != null && item.title.isNotEmpty()) {
            builder.append(item.title)
            // The span covers only the title characters, and the newline is appended after it, so
            // the newline stays unstyled. For example, title "Salt" with content "Use less" gives
            // "Salt\nUse less", with characters 0 to 4 bold.
            builder.setSpan(StyleSpan(Typeface.BOLD), 0, item.title.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.append("\n")
        }
        // The root of cell_recipe_tip must be a TextView for the cast below.
        builder.append(item.content)
        (helper.itemView as TextView).text = builder
    }

    override fun layout(): Int {
        return R.layout.cell_recipe_tip
    }

    override fun viewType(): Int {
        return 109
    }
}
