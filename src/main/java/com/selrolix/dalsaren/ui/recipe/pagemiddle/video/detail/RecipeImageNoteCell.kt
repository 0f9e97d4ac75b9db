/*
 * Shows one image note thumbnail and opens the note list at that note when tapped. convert loads
 * the item's image tinyRes. onClick launches NoteActivity with the recipe's id and image plus the
 * note id, then logs the note-list event.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.io.engine.image.loadImage
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import com.selrolix.dalsaren.ui.recipe.anew.fragment.NoteFragment
import com.selrolix.dalsaren.util.TrackUtil

class RecipeImageNoteCell : BaseItemProvider<RecipeImageNoteItem>() {
    override fun convert(helper: BaseViewHolder, data: RecipeImageNoteItem) {
        val imageView = helper.getView<ImageView>(R.id.recipeDetailImageNoteCellContentView)
        imageView.loadImage(data.image.tinyRes)
    }

    override fun onClick(
        helper: BaseViewHolder, view: View, data: RecipeImageNoteItem, position: Int
    ) {
        val context = helper.itemView.context
        // A null recipe id or image becomes an empty string, and the DraroDor id is turned into a
        // string with toString.
        context.startActivity(
            NoteActivity.newIntent(
                context,
                NoteFragment.NoteFragmentArgs(
                    type = 0,
                    recipeId = data.recipe.id ?: "",
                    recipeImage = data.recipe.image?.tinyRes ?: "",
                    currentNoteId = data.draroDor.id.toString()
                )
            )
        )
        // Tracking runs after startActivity returns, with the same source tag as
        // RecipeActivityJumperCell.
        TrackUtil.trackShowNoteList("recipe_detail")
    }

    override val itemViewType: Int get() {
        return RecipeRecyclerAdapter.TYPE_IMAGE_NOTE
    }

    override val layoutId: Int get() {
        return R.layout.recipe_detail_image_note_cell
    }
}
