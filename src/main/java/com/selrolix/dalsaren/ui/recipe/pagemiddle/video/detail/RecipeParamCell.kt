/*
 * Binds a RecipeParamItem to a layout with three rows, each pairing a title TextView with an icon
 * ImageView. convert calls setConnect once per row, passing a fixed label and the item's value.
 * setConnect writes the styled label and the value into one TextView, zeroes the icon's margins
 * and tints both views for the current dark-mode state.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.parseColorSafely
import com.draberia.dalsaren.common.util.buildSpannable as spanTitle
import com.draberia.dalsaren.common.util.createBoldStyleSpan as titleIconSpan
import com.selrolix.dalsaren.common.getColor
import com.selrolix.lcactionbar.R

class RecipeParamCell : BaseItemProvider<RecipeParamItem>() {

    private fun setConnect(tv: TextView, iv: ImageView, title: String, content: CharSequence?) {
        val sb = SpannableStringBuilder()
        // The full-width space is inside the styled span and keeps the label apart from the value.
        sb.append(
            (title + "　").spanTitle(titleIconSpan())
        )
        // The cast is conditional, so layout params of another type leave the icon's margins
        // unchanged.
        val params = iv.layoutParams as? ViewGroup.MarginLayoutParams
        params?.setMargins(0, 0, 0, 0)
        // A null value leaves only the label in the row.
        sb.append(content ?: "")
        tv.text = sb

        // Dark mode is checked on every bind, so a rebound row picks up the current mode.
        if (DarkModelUtil.instance.isDarkMode) {
            tv.setTextColor(Color.WHITE)
            iv.setColorFilter(Color.WHITE)
        } else {
            tv.setTextColor(getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
            iv.setColorFilter("#171717".parseColorSafely())
        }
    }

    override val layoutId: Int
        get() = R.layout.layout_recipe_param_item

    override val itemViewType: Int
        get() = RecipeRecyclerAdapter.TYPE_PARAM

    override fun convert(helper: BaseViewHolder, item: RecipeParamItem) {
        setConnect(
            helper.getView(R.id.recipeParamTimeTitleTV),
            helper.getView(R.id.recipeParamTimeRowIconIV),
            "时间",
            item.time
        )
        setConnect(
            helper.getView(R.id.recipeParamDifficultyTitleTV),
            helper.getView(R.id.recipeParamDifficultyRowIconIV),
            "难度",
            item.difficulty
        )
        setConnect(
            helper.getView(R.id.recipeParamCollectTitleTV),
            helper.getView(R.id.recipeParamCollectRowIconIV),
            "收藏",
            "${item.collect ?: 0}人"
        )

    }
}
