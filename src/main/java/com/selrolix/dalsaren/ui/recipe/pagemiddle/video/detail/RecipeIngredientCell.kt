/*
 * Fills an ingredient row with the item's name and its amount formatted together with the unit,
 * then colors both texts. Both are white in dark mode and the app's primary color otherwise. Only
 * amount reaches the screen; originAmount is not read here.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.lcactionbar.R

class RecipeIngredientCell : BaseItemProvider<RecipeIngredientItem>() {
    override val layoutId: Int = R.layout.item_recipe_ingredient
    override val itemViewType: Int = RecipeRecyclerAdapter.TYPE_ING

    override fun convert(helper: BaseViewHolder, item: RecipeIngredientItem) {
        helper.setText(R.id.ingredientName, item.name)
        // The displayed figure comes from amount, not originAmount, so it shows whatever value the
        // item was built with.
        helper.setText(R.id.ingredientAmount, AppUtils.formatAmount(item.amount, item.unit))

        val amountView = helper.getView<TextView>(R.id.ingredientAmount)
        val ingredientName = helper.getView<TextView>(R.id.ingredientName)
        // Both branches set the color on every bind, so a recycled view never keeps the color from
        // an earlier bind.
        if (DarkModelUtil.isDarkMode) {
            ingredientName.setTextColor(Color.WHITE)
            amountView.setTextColor(Color.WHITE)
        } else {
            ingredientName.setTextColor(getColor(R.color.colorPrimary))
            amountView.setTextColor(getColor(R.color.colorPrimary))
        }
    }
}
