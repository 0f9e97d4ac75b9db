/*
 * Renders a tip row as a single TextView. Its text is an optional bold title on its own line
 * followed by the body, then the current theme's text color and a rounded theme background are
 * applied.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.BoldSpanFactory
import unnamed.DimenUtils
import unnamed.RecipeTipItem
import unnamed.ThemeManager
import unnamed.ViewBackgroundUtils

class RecipeTipCell : BaseItemProvider<RecipeTipItem>() {
    override val itemViewType: Int
        get() = 109

    override val layoutId: Int
        get() = com.selrolix.dalsaren.R.layout.item_recipe_tip

    override fun convert(helper: BaseViewHolder, data: RecipeTipItem) {
        val spb = SpannableStringBuilder()
        // A null or empty title is skipped entirely, leaving only the body. For example, title
        // "Tip" and body "Salt" give "Tip\nSalt" with only "Tip" bold.
        data.title?.let { title ->
            if (title.isNotEmpty()) {
                spb.append(title)
                // The span covers 0 to title.length and is set before the newline is appended, so
                // the newline and body stay at regular weight.
                spb.setSpan(BoldSpanFactory.create(), 0, title.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spb.append("\n")
            }
        }

        spb.append(data.body)

        (helper.itemView as TextView).text = spb

        val theme = ThemeManager.currentTheme()
        (helper.itemView as TextView).setTextColor(theme.textColor)
        // The item's root view is the TextView itself, which is why it is cast directly instead of
        // looked up by id.
        helper.itemView.background = ViewBackgroundUtils.createRoundDrawable(theme.backgroundColor, DimenUtils.dpToPxFloat(8))
    }
}
