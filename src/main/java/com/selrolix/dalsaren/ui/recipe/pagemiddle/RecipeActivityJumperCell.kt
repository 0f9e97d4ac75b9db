/*
 * Shows a text row (view type 110). When tapped, it launches the activity class carried by the
 * item, passing along that item's optional extras bundle.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import android.content.Intent
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.R

class RecipeActivityJumperCell : BaseItemProvider<RecipeActivityJumperItem, BaseViewHolder>() {
    override fun layout(): Int {
        return R.layout.cell_recipe_activity_jumper
    }

    override fun viewType(): Int {
        return 110
    }

    override fun onClick(helper: BaseViewHolder, data: RecipeActivityJumperItem, position: Int) {
        // With no target the row is inert: the click returns before any intent is built, though
        // convert still shows the text.
        data.target ?: return
        val intent = Intent(helper.itemView.context, data.target)
        data.args?.let { intent.putExtras(it) }
        helper.itemView.context.startActivity(intent)
    }

    override fun convert(helper: BaseViewHolder, data: RecipeActivityJumperItem, position: Int) {
        helper.getView<TextView>(R.id.jumper_title).text = data.content
    }
}
