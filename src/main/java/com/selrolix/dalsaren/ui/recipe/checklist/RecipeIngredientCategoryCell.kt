/*
 * Shows an ingredient category name on a light grey (#F6F6F6) background built with a 5dp value;
 * view type 104 ties it to the adapter.
 */
package com.selrolix.dalsaren.ui.recipe.checklist

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.createBackground
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeIngredientCatItem

class RecipeIngredientCategoryCell :
    BaseItemProvider<RecipeIngredientCatItem, BaseViewHolder>() {
    /**
     * The root view of hr_item_recipe_ingredient_category must be a TextView, or the cast throws.
     * The background is rebuilt on every bind.
     */
    override fun convert(helper: BaseViewHolder, item: RecipeIngredientCatItem, position: Int) {
        helper.itemView.background = createBackground(
            Color.parseColor("#F6F6F6"),
            DimensionUtil.dpToPx(5, helper.itemView.context)
        )
        (helper.itemView as TextView).text = item.name
    }

    override fun viewType() = 104

    override fun layout() = R.layout.hr_item_recipe_ingredient_category
}
