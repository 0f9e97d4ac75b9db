/*
 * Shows a note's tiny image and, on tap, requests the NoteActivity for that note and its recipe,
 * then records a tracking event. View type 112 ties it to the adapter and gives it a 2-span width.
 */
package com.selrolix.dalsaren.ui.recipe.checklist

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.RxBus
import com.selrolix.dalsaren.ui.recipe.note.NoteActivity
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeImageNoteItem
import com.selrolix.dalsaren.util.TrackUtil

class RecipeImageNoteCell : BaseItemProvider<RecipeImageNoteItem, BaseViewHolder>() {

    /**
     * Glide.with(imageView) ties the load to the view's lifecycle.
     */
    override fun convert(helper: BaseViewHolder, item: RecipeImageNoteItem, position: Int) {
        val imageView = helper.getView<ImageView>(R.id.hr_item_recipe_image_note_shot)
        val url = item.image.tinyRes
        Glide.with(imageView).load(url).into(imageView)
    }

    /**
     * coverUrl becomes an empty string when the recipe has no image, and noteId is sent as text.
     * The intent goes out over RxBus before the recipe_detail track call.
     */
    override fun onClick(helper: BaseViewHolder, item: RecipeImageNoteItem, position: Int) {
        RxBus.instance.post(
            OnIntentEvent(
                NoteActivity.newIntent(
                    helper.itemView.context,
                    NoteFragment.NoteFragmentArgs(
                        recipeId = item.apiRecipe.id,
                        coverUrl = item.apiRecipe.image?.tinyRes ?: "",
                        noteId = item.draroDor.id.toString()
                    )
                )
            )
        )
        TrackUtil.track("recipe_detail")
    }

    override fun viewType() = 112

    override fun layout() = R.layout.hr_item_recipe_image_note
}
