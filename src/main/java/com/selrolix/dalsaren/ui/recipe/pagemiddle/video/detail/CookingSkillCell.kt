/*
 * Renders a CookingSkillItem row by converting each API recipe to a RecipeVideoModel. It hands
 * that list to the embedded CookingSkillListView, which owns the horizontal carousel.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import android.annotation.SuppressLint
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel

class CookingSkillCell : BaseItemProvider<CookingSkillItem>() {
  override val itemViewType: Int
    get() = RecipeRecyclerAdapter.TYPE_COOKING_SKILL

  override val layoutId: Int
    get() = R.layout.list_item_cooking_skill

  @SuppressLint("SetTextI18n")
  override fun convert(helper: BaseViewHolder, data: CookingSkillItem) {
    val listView: CookingSkillListView = helper.getView(R.id.video_list_item)
    // Conversion runs on every bind, and the models keep the same order as the item's recipes.
    val models = data.recipe.map { RecipeVideoModel.fromApiRecipe(it) }
    listView.setData(models)
  }

}
