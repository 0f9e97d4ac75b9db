/*
 * Binds RecipeIngredientItem rows under view type 105, putting the name and amount into the two
 * text views of layout_ingredient.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.R

class RecipeIngredientCell : BaseItemProvider<RecipeIngredientItem, BaseViewHolder>() {
    override fun viewType(): Int = 105

    override fun layout(): Int = R.layout.layout_ingredient

    override fun convert(holder: BaseViewHolder, item: RecipeIngredientItem, position: Int) {
        holder.setText(R.id.ingredient_name_tv, item.name)
        // A null amount becomes empty text, so a recycled row never keeps showing an earlier
        // amount.
        holder.setText(R.id.ingredient_amount_tv, item.amount ?: "")
    }
}
