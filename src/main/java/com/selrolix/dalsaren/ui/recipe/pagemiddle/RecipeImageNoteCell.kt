/*
 * Shows a note's image (view type 112). On tap it opens NoteActivity with arguments built from the
 * item's recipe and note, then records a recipe detail tracking event.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.recipe.note.NoteActivity
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment
import com.selrolix.dalsaren.util.TrackUtil

class RecipeImageNoteCell : BaseItemProvider<RecipeImageNoteItem, BaseViewHolder>() {
    override fun layout(): Int {
        return R.layout.cell_recipe_image_note
    }

    override fun viewType(): Int {
        return 112
    }

    override fun onClick(helper: BaseViewHolder, data: RecipeImageNoteItem, position: Int) {
        // noteType and position are fixed at 0. A recipe with no image or tinyRes passes an empty
        // string as the image URL, and the note id goes in as text.
        helper.itemView.context.startActivity(
            NoteActivity.newIntent(
                helper.itemView.context,
                NoteFragment.NoteFragmentArgs(
                    noteType = 0,
                    position = 0,
                    recipeID = data.apiRecipe.id,
                    recipeImgURL = data.apiRecipe.image?.tinyRes ?: "",
                    recipeTitle = data.note.id.toString(),
                )
            )
        )
        TrackUtil.trackRecipeDetail("recipe_detail")
    }

    override fun convert(helper: BaseViewHolder, data: RecipeImageNoteItem, position: Int) {
        val imgView = helper.getView<ImageView>(R.id.note_image)
        // The picture comes from the item's own image field, not from apiRecipe.image, which only
        // feeds the click arguments.
        Glide.with(imgView).load(data.image.tinyRes).into(imgView)
    }
}
