/*
 * Binds ingredient title rows under view type 103 by building one spannable for
 * ingredient_title_tv. It holds the title and, when a subtitle is present, two spaces and the
 * subtitle, sized to 13 dp.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil

class RecipeIngredientTitleCell : BaseItemProvider<RecipeIngredientTitleItem, BaseViewHolder>() {
    override fun viewType(): Int = 103

    override fun layout(): Int = R.layout.layout_ingredient_title

    override fun convert(holder: BaseViewHolder, item: RecipeIngredientTitleItem, position: Int) {
        // A null title starts as empty text, so a subtitle on its own still appears, led by its
        // two spaces.
        val spannable = SpannableStringBuilder(item.title ?: "")

        val titleView = holder.getView<TextView>(R.id.ingredient_title_tv)

        val tips = holder.getView<TextView>(R.id.ingredient_title_tip_tv)
        // A null or empty subtitle leaves the spannable as the plain title.
        if (item.subtitle != null && item.subtitle.isNotEmpty()) {
            //副标题的样式
            val sizeSpan = AbsoluteSizeSpan(DimensionUtil.DpFloat(13, holder.itemView.context).toInt())
            // The two leading spaces fall inside the spanned range, so they also take the 13 dp
            // size.
            val title = "  ${item.subtitle}"
            spannable.append(title)
            // The range covers only the appended part. Title "Eggs" with subtitle "3" gives "Eggs
            // 3", of length 7, so the span runs from 7 - 3 = 4 to 7.
            spannable.setSpan(
                sizeSpan,
                spannable.length - title.length,
                spannable.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // Applies the normal typeface style over the same range as the size span.
            spannable.setSpan(
                StyleSpan(Typeface.NORMAL),
                spannable.length - title.length,
                spannable.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        titleView.text = spannable

    }

    companion object {

    }
}
