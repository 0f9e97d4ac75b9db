/*
 * Builds the ingredient header as one styled string in the title TextView: the title, then the
 * subtitle after two spaces at 13sp. View type 103 ties it to the adapter's ingredient-title item.
 * A null title starts the text empty.
 */
package com.selrolix.dalsaren.ui.recipe.checklist

import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeIngredientTitleItem

class RecipeIngredientTitleCell : BaseItemProvider<RecipeIngredientTitleItem, BaseViewHolder>() {
    override fun convert(helper: BaseViewHolder, item: RecipeIngredientTitleItem, position: Int) {
        val s = SpannableStringBuilder(item.title ?: "")
        val titleTextView = helper.getView<TextView>(R.id.hr_recipe_ingredient_title)
        val subtitleTextView = helper.getView<TextView>(R.id.hr_recipe_ingredient_subtitle)
        // A null or empty subtitle leaves only the title, so no trailing spaces are added.
        if (item.subtitle?.isNotEmpty() == true) {
            val subTextSizeSpan =
                AbsoluteSizeSpan(DimensionUtil.spToPx(13, helper.itemView.context).toInt())
            val subtitleWithPadding = "  ${item.subtitle}"
            s.append(subtitleWithPadding)
            // Both spans cover the padding and the subtitle. For title "Salt" (4 chars) and
            // subtitle "5g", the padded part "  5g" has length 4 and the whole string has length
            // 8, so the range is 4 to 8.
            s.setSpan(
                subTextSizeSpan,
                s.length - subtitleWithPadding.length,
                s.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            s.setSpan(
                StyleSpan(Typeface.NORMAL),
                s.length - subtitleWithPadding.length,
                s.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        titleTextView.text = s
    }

    override fun viewType() = 103

    override fun layout() = R.layout.hr_item_recipe_ingredient_title

    companion object
}
