/*
 * Turns a CookingSkillItem into a horizontal carousel. convert maps each entry of item.items
 * through RecipeVideoModel.fromRecipe and passes the resulting list to the embedded
 * CookingSkillListView, which replaces what it showed before.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import android.annotation.SuppressLint
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel
import unnamed.CookingSkillItem

class CookingSkillCell : BaseItemProvider<CookingSkillItem>() {
    override val layoutId: Int
        get() = R.layout.item_cooking_skill_wrapper

    override val itemViewType: Int
        get() = 115

    @SuppressLint("SetTextI18n")
    override fun convert(
        helper: BaseViewHolder,
        item: CookingSkillItem,
    ) {
        val view = helper.getView<CookingSkillListView>(R.id.cookingSkillListView)
        // An empty items list gives an empty list, which clears the carousel.
        view.setData(item.items.map { RecipeVideoModel.fromRecipe(it) })
    }
}
