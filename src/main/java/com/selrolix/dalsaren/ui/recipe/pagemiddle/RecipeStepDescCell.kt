/*
 * Binds a RecipeStepDescriptionItem under view type 108, which must match the code the adapter
 * assigns that item; the layout's root view is cast to TextView and given the step text.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.R

class RecipeStepDescCell: BaseItemProvider<RecipeStepDescriptionItem, BaseViewHolder>() {
    override fun viewType(): Int = 108

    override fun layout(): Int = R.layout.recipe_step_desc_single_item

    override fun convert(helper: BaseViewHolder, item: RecipeStepDescriptionItem, position: Int) {
        (helper.itemView as TextView).text = item.text
    }

}
