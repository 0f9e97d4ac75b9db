/*
 * Binds a step-description row under view type 108 by copying the item's text into the row.
 */
package com.selrolix.dalsaren.ui.recipe.checklist

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeStepDescriptionItem

class RecipeStepDescCell : BaseItemProvider<RecipeStepDescriptionItem, BaseViewHolder>() {
    override fun viewType() = 108
    override fun layout() = R.layout.item_recipe_step_desc

    override fun convert(helper: BaseViewHolder, item: RecipeStepDescriptionItem, position: Int) {
        // The cast requires the layout's root view to be a TextView; any other root throws a
        // ClassCastException on bind.
        val textView = helper.itemView as TextView
        textView.text = item.text
    }
}
