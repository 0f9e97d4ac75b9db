/*
 * Binds a secondary-title row under view type 106, writing the item's name into the title text
 * view of the step-title layout.
 */
package com.selrolix.dalsaren.ui.recipe.checklist

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeSecondaryTitleItem

class RecipeStepTitleCell : BaseItemProvider<RecipeSecondaryTitleItem, BaseViewHolder>() {
    override fun viewType() = 106
    override fun layout() = R.layout.item_recipe_step_title

    override fun convert(helper: BaseViewHolder, item: RecipeSecondaryTitleItem, position: Int) {
        val titleView = helper.getView<TextView>(R.id.textViewTitle)
        val subtitleView = helper.getView<TextView>(R.id.textViewSubtitle)
        // A null name leaves the title blank, since a TextView shows null text as empty.
        titleView.text = item.name
    }
}
