/*
 * Binds a NoteListItem into the recipe list's notes row, registered under
 * RecipeRecyclerAdapter.TYPE_NOTES with the item_note_in_recipe layout. Its convert method passes
 * the shown notes and the recipe's total note count to NoteListView. It also sets what a bounce
 * gesture does and paints the row background according to whether dark mode is on.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import android.annotation.SuppressLint
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import com.selrolix.dalsaren.ui.recipe.anew.fragment.NoteFragment
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.note.NoteListView
import com.selrolix.dalsaren.util.TrackUtil

class NoteListProvider : BaseItemProvider<NoteListItem>() {

    override val layoutId: Int get() {
        return R.layout.item_note_in_recipe
    }

    override val itemViewType: Int get() {
        return RecipeRecyclerAdapter.TYPE_NOTES
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: NoteListItem) {
        val noteCount = helper.getView<NoteListView>(R.id.itemNoteInRecipeItemNoteListView)
        // Bouncing past the end opens the full note list only when not all notes are shown
        if (item.noteList.size < item.apiRecipe.nNotes ?: 0) {
            noteCount.onBounceBack = {
                helper.itemView.context.let { cxt ->
                    cxt.startActivity(
                        NoteActivity.newIntent(
                            cxt, NoteFragment.NoteFragmentArgs(recipeId = item.apiRecipe.id ?: "")
                        )
                    )
                    TrackUtil.trackShowNoteList("recipe_detail")
                }
            }
        } else {
            // Resetting to a no-op matters because a recycled holder would otherwise keep the
            // previous item's callback.
            noteCount.onBounceBack = {}
        }
        noteCount.setNotes(item.noteList, item.apiRecipe.nNotes ?: 0)
        if (DarkModelUtil.instance.isDarkMode()) {
            helper.itemView.setBackgroundColor(getColor(R.color.color_black10_100))
        } else {
            helper.itemView.setBackgroundColor(lightColors.line)
        }
    }
}
