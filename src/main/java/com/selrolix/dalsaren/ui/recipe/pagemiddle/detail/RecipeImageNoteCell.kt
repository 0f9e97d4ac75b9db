/*
 * Registers RecipeImageNoteItem rows with the multi-type recipe detail list under view type 112
 * and the item_recipe_image_note layout. That layout is looked up for a view with id iv_note.
 * convert and onClick are the adapter's bind and click hooks for these rows.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import android.view.View
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R
import unnamed.RecipeImageNoteItem

@StabilityInferred(parameters = 0)
class RecipeImageNoteCell : BaseItemProvider<RecipeImageNoteItem>() {
    
    override val layoutId = R.layout.item_recipe_image_note

    override val itemViewType = 112

    override fun convert(helper: BaseViewHolder, item: RecipeImageNoteItem) {
        helper.getView<ImageView>(R.id.iv_note)
        throw NullPointerException()
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: RecipeImageNoteItem, position: Int) {
        throw NullPointerException()
    }
}
