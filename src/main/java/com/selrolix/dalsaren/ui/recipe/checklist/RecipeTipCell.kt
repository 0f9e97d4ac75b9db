/*
 * Renders a tip row as a light grey card with 6dp rounded corners. The text shows an optional bold
 * title, then a line break, then the content. The provider gives the adapter the layout and view
 * type 109, and convert rebuilds the background and text on every bind.
 */
package com.selrolix.dalsaren.ui.recipe.checklist

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.createRoundedDrawable
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeTipItem

class RecipeTipCell : BaseItemProvider<RecipeTipItem, BaseViewHolder>() {
    override fun layout(): Int {
        return R.layout.cell_recipe_tip
    }

    override fun viewType(): Int {
        // This number tells this row type apart from the other cells in this package (101, 110,
        // 111, 112, 114).
        return 109
    }

    override fun convert(helper: BaseViewHolder, data: RecipeTipItem, position: Int) {
        helper.itemView.background =
            createRoundedDrawable(Color.parseColor("#F6F6F6"), DimensionUtil.dpToPx(6, helper.itemView.context))
        val sb = SpannableStringBuilder()
        data.title?.let {
            if (it.isNotEmpty()) {
                sb.append(data.title)
                // The span runs from 0 to the title's length, so a title "Tip" bolds indices 0 to
                // 3. The end is exclusive, so the newline and content appended afterwards stay
                // regular weight.
                sb.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    it.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                sb.append("\n")
            }
        }
        // Content is appended even when there is no title, and then no newline comes before it.
        // The layout root must be a TextView for the cast below.
        sb.append(data.content)
        (helper.itemView as TextView).text = sb
    }
}
