/*
 * Shows the item's content text and, on tap, turns the item's target class and optional args into
 * an Intent; view type 110 ties it to the adapter's jumper item.
 */
package com.selrolix.dalsaren.ui.recipe.checklist

import android.content.Intent
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.RxBus
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeActivityJumperItem

class RecipeActivityJumperCell : BaseItemProvider<RecipeActivityJumperItem, BaseViewHolder>() {
    /**
     * With no target the tap does nothing. Otherwise the Intent is posted as an OnIntentEvent on
     * RxBus instead of being started from the cell.
     */
    override fun onClick(helper: BaseViewHolder, item: RecipeActivityJumperItem, position: Int) {
        val target = item.target ?: return
        val intent = Intent(helper.itemView.context, target)
        if (item.args != null) {
            intent.putExtras(item.args!!)
        }
        RxBus.instance.post(OnIntentEvent(intent))
    }

    override fun convert(helper: BaseViewHolder, item: RecipeActivityJumperItem, position: Int) {
        val textView = helper.getView<TextView>(R.id.hr_item_recipe_activity_jumper_tv)
        textView.text = item.content
    }

    override fun viewType() = 110

    override fun layout() = R.layout.hr_item_recipe_activity_jumper
}
