/*
 * Fills a section heading row whose layout root is itself the TextView, showing the item's title.
 * It is registered under TYPE_TITLE, and the adapter gives that type the full two-span width.
 */
package com.selrolix.dalsaren.ui.recipe.recipehistory

import android.widget.TextView

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R

class RecipeColleTitleCell : BaseItemProvider<RecipeCollectTitleItem>() {
    override fun convert(helper: BaseViewHolder, item: RecipeCollectTitleItem) {
        (helper.itemView as TextView).text = item.title
    }

    override fun getItemViewType(): Int = RecipeCollectionAdapter.TYPE_TITLE

    override fun getLayoutId(): Int = R.layout.item_recipe_colle_title
}
