/*
 * Binds RecipeParamItem rows under view type 102, showing an icon beside one text built from a
 * bold name, then the colon string and the value.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.R

class RecipeParamCell : BaseItemProvider<RecipeParamItem, BaseViewHolder>() {
    override fun viewType(): Int {
        return 102
    }

    override fun layout(): Int {
        return R.layout.layout_param
    }

    override fun convert(holder: BaseViewHolder, item: RecipeParamItem, position: Int) {
        val spannable = SpannableStringBuilder()
        spannable.append(item.name ?: "")
        // Bold covers exactly the name, from 0 to name.length, and the check skips the span for a
        // null or empty name.
        if (item.name != null && item.name.isNotEmpty()) {
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                item.name.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        // The colon and value are added only when the value is non-null. Name "Time" with value
        // "20 min" shows a bold Time, the colon string, then 20 min.
        if (item.value != null) {
            spannable.append(holder.itemView.context.getString(R.string.common_colon))
            spannable.append(item.value)
        }
        holder.setText(R.id.param_tv, spannable)
        // The icon is set on every bind, so a recycled row shows this item's drawable.
        holder.setImageResource(R.id.param_icon_iv, item.iconRes)
    }
}
