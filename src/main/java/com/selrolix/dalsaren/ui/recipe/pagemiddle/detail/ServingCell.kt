/*
 * Binds the serving row by copying the item's text into one text view and choosing its color from
 * the dark-mode flag.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import android.annotation.SuppressLint
import android.graphics.Color
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R
import unnamed.AppColors
import unnamed.ServingItem
import unnamed.ThemeUtils

class ServingCell : BaseItemProvider<ServingItem>() {
    override val itemViewType: Int
        get() = 116

    override val layoutId: Int
        get() = R.layout.item_recipe_serving

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, data: ServingItem) {
        val tvServing = helper.getView<AppCompatTextView>(R.id.tvServing)

        tvServing.text = data.text

        // White in dark mode, otherwise the app's primary text color. The color is set on every
        // bind, so a recycled view never keeps the other mode's color.
        if (ThemeUtils.isDarkMode()) {
            tvServing.setTextColor(Color.WHITE)
        } else {
            tvServing.setTextColor(AppColors.text.primary)
        }
    }
}
