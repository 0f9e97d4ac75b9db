/*
 * Binds RecipeIngredientCatItem rows under view type 104. On each bind it sets a #F6F6F6
 * background and puts the category name into the row.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.createBackground

class RecipeIngredientCategoryCell : BaseItemProvider<RecipeIngredientCatItem, BaseViewHolder>() {
    /**
     * Keep this distinct from 102, 103 and 105, which the sibling providers use, so the adapter
     * picks the right cell for each item.
     */
    override fun viewType(): Int = 104

    override fun layout(): Int = R.layout.layout_category_ingredient

    override fun convert(holder: BaseViewHolder, item: RecipeIngredientCatItem, position: Int) {
        // The background is rebuilt on every bind, with 5 dp converted through this view's
        // context.
        holder.itemView.background =
                createBackground(Color.parseColor("#F6F6F6"), DimensionUtil.Dp(5, holder.itemView.context))
        // The item view itself is the category TextView
        (holder.itemView as TextView).text = item.name
    }
}
