/*
 * Binds an ingredient's amount and name into two text fields of hr_item_recipe_ingredient, as view
 * type 105, which uses the narrower side margins.
 */
package com.selrolix.dalsaren.ui.recipe.checklist

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeIngredientItem

class RecipeIngredientCell : BaseItemProvider<RecipeIngredientItem, BaseViewHolder>() {

    override fun convert(helper: BaseViewHolder, item: RecipeIngredientItem, position: Int) {
        helper.setText(R.id.hr_item_recipe_ingredient_quantity, item.amount)
        // A null name is shown as blank.
        helper.setText(R.id.hr_item_recipe_ingredient_name, item.name ?: "")
    }

    override fun viewType() = 105

    override fun layout() = R.layout.hr_item_recipe_ingredient
}
