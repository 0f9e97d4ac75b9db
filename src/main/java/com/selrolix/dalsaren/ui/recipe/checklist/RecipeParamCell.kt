/*
 * Renders a recipe parameter row as one text line plus an icon. The name is shown in bold and,
 * when a value exists, is followed by a separator string resource and the value. The row is
 * registered under view type 102.
 */
package com.selrolix.dalsaren.ui.recipe.checklist

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeParamItem

class RecipeParamCell : BaseItemProvider<RecipeParamItem, BaseViewHolder>() {
    override fun viewType() = 102
    override fun layout() = R.layout.item_recipe_param

    override fun convert(helper: BaseViewHolder, item: RecipeParamItem, position: Int) {
        val sb = SpannableStringBuilder()
        sb.append(item.name ?: "")
        // The span length comes from the name, so a null or empty name gets no span. For example,
        // "Time" bolds characters 0 to 4, and INCLUSIVE_EXCLUSIVE keeps the text appended later
        // out of the bold.
        val end = item.name?.length ?: 0
        if (end > 0) {
            sb.setSpan(StyleSpan(Typeface.BOLD), 0, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // With a null value nothing follows the name, not even the separator.
        if (item.value != null) {
            sb.append(helper.itemView.context.getString(R.string.recipe_readnote_num_unit_nbsp))
            sb.append(item.value)
        }
        helper.setText(R.id.textViewTitle, sb)
        helper.setImageResource(R.id.imageViewIcon, item.iconRes)
    }
}
