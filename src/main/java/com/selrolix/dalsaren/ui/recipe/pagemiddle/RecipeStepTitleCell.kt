/*
 * Binds a step title row registered under view type 106 for RecipeSecondaryTitleItem. Only the
 * item's name is written, into tv_name; tv_step_time is looked up but never set.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.R

class RecipeStepTitleCell:
    BaseItemProvider<RecipeSecondaryTitleItem, BaseViewHolder>(){
    override fun viewType(): Int = 106
    override fun layout(): Int = R.layout.item_recipe_step_title

    override fun convert(helper: BaseViewHolder, item: RecipeSecondaryTitleItem, position: Int) {
        val tvName: TextView = helper.getView(R.id.tv_name)
        val tvStepTime: TextView = helper.getView(R.id.tv_step_time)

        tvName.text = item.name
        //暂不加总步骤耗时时间计算
    }
}
