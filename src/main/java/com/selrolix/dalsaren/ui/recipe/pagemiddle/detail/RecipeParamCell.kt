/*
 * Renders the parameter row of the recipe detail list as three label and value pairs, each shown
 * in a text view beside an icon. convert fetches each pair's views from the holder and hands them
 * to setConnect. setConnect builds a bold, padded label followed by the value, clears the icon's
 * margins and tints both views for the current theme.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import android.text.SpannableStringBuilder
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.getColor
import unnamed.BoldSpanFactory
import unnamed.ColorParser
import unnamed.FractionUtils
import unnamed.RecipeParamItem
import unnamed.SpannableUtils
import unnamed.ThemeUtils

class RecipeParamCell : BaseItemProvider<RecipeParamItem>() {

    /**
     * The label is padded with a full-width space and bolded, and the value follows it; a null
     * value leaves only the label.
     */
    private fun setConnect(textView: TextView, iconView: ImageView, label: String, value: CharSequence?) {
        val builder = SpannableStringBuilder()
        builder.append(
            SpannableUtils.applySpan(
                FractionUtils.padWith(
                    label,
                    '　'
                ),
                BoldSpanFactory.create()
            )
        )
        // Margins are zeroed on every bind, but only when the icon's layout params support
        // margins.
        val layoutParams = iconView.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            (layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
        }
        builder.append(value ?: "")
        textView.text = builder
        if (ThemeUtils.isDarkMode()) {
            // -1 is the colour int for opaque white, used here for both the text and the icon
            // tint.
            textView.setTextColor(-1)
            iconView.setColorFilter(-1)
        } else {
            textView.setTextColor(getColor(R.color.explore_title))
            iconView.setColorFilter(ColorParser.parse("#171717"))
        }
    }

    override val layoutId = R.layout.view_recipe_param_item_cell
    /**
     * Must equal the 102 that the adapter's getViewType returns for RecipeParamItem, so those rows
     * are bound by this cell.
     */
    override val itemViewType: Int = 102

    override fun convert(holder: BaseViewHolder, item: RecipeParamItem) {
        var textView = holder.getView<TextView>(R.id.h7)
        var iconView = holder.getView<ImageView>(R.id.gw)
        setConnect(textView, iconView, "时间", item.time)
        textView = holder.getView(R.id.h9)
        iconView = holder.getView(R.id.gz)
        setConnect(textView, iconView, "难度", item.difficulty)
        textView = holder.getView(R.id.h8)
        iconView = holder.getView(R.id.gx)
        // A null collect count is passed on as 0.
        setConnect(textView, iconView, "收藏", FractionUtils.countWith(StringBuilder(), item.collectCount ?: 0, '人'))
    }
}
