/*
 * Binds an ingredient category heading whose whole row view is a single TextView, colored and
 * given an 8dp rounded background from the current channel style on every bind.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R
import unnamed.RecipeIngredientCategoryItem
import unnamed.ThemeManager
import unnamed.dpF
import unnamed.roundBackground

@StabilityInferred(parameters = 0)
class RecipeIngredientCategoryCell : BaseItemProvider<RecipeIngredientCategoryItem>() {
    
    override val layoutId = R.layout.item_recipe_ingredient_category

    override val itemViewType = 104

    override fun convert(helper: BaseViewHolder, item: RecipeIngredientCategoryItem) {
        // The cast requires the root of item_recipe_ingredient_category to be a TextView or a
        // subclass of it. Any other root type fails here with ClassCastException on the first
        // bind.
        val tvCategory = (helper.itemView as TextView)
        tvCategory.text = item.category
        val channelStyle = ThemeManager.getCurrentChannelStyle()
        tvCategory.setTextColor(channelStyle.primaryTextColor)
        helper.itemView.apply {
            roundBackground(channelStyle.bgColor, 8.dpF)
        }
    }
}
