/*
 * Binds a category item to its row by treating the row's root view as a TextView. It sets the item
 * name and the theme's title color, then gives the row a rounded background in the theme's
 * secondary primary color.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.lcactionbar.R

class RecipeIngredientCategoryCell : BaseItemProvider<RecipeIngredientCatItem>() {
    override val layoutId: Int = R.layout.item_recipe_ingredient_category
    override val itemViewType: Int = RecipeRecyclerAdapter.TYPE_ING_CAT

    override fun convert(helper: BaseViewHolder, item: RecipeIngredientCatItem) {
        val theme = LcTheme.colors
        (helper.itemView as TextView).run {
            text = item.name
            setTextColor(theme.textTitle)
        }
        // The corner radius is 8 dp, converted to pixels here so that it scales with screen
        // density.
        helper.itemView.setRoundedBackground(theme.primarySecondary, DimensionUtil.dpToPxFloat(8))
    }
}
