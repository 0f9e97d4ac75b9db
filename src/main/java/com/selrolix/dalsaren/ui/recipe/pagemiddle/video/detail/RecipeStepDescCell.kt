/*
 * Binds a step description item by writing its text into the row's root view and colouring it
 * according to the current dark mode setting.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.common.getColor
import com.selrolix.lcactionbar.R

class RecipeStepDescCell : BaseItemProvider<RecipeStepDescriptionItem>() {

    override val layoutId: Int
        get() = R.layout.fragment_recipe_item_step_desc
    override val itemViewType: Int
        get() = RecipeRecyclerAdapter.TYPE_STEP_DESC

    /**
     * The layout root must be a TextView or these casts throw; the colour is set on every bind so
     * that a recycled row follows the current mode: white when dark, colorPrimary otherwise.
     */
    override fun convert(helper: BaseViewHolder, item: RecipeStepDescriptionItem) {
        (helper.itemView as TextView).text = item.text
        (helper.itemView as TextView).setTextColor(
            if (DarkModelUtil.isDarkMode()) Color.WHITE else getColor(R.color.colorPrimary)
        )
    }

}
