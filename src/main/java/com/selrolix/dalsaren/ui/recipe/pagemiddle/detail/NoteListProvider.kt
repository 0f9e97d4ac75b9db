/*
 * Binds a NoteListView with the item's loaded notes and the total count, and sets the row
 * background by theme. When fewer notes are loaded than item.note.nNotes reports, the bounce-back
 * callback opens NoteActivity for item.note.id and records the entry. Otherwise an empty callback
 * is installed.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import android.annotation.SuppressLint
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import com.selrolix.dalsaren.ui.recipe.anew.fragment.NoteFragment
import com.selrolix.dalsaren.ui.recipe.pagemiddle.detail.note.NoteListView
import unnamed.AnalyticsTracker
import unnamed.NoteItem
import unnamed.ThemeColors
import unnamed.ThemeUtils

class NoteListProvider : BaseItemProvider<NoteItem>() {
    override val layoutId: Int
        get() = R.layout.item_note_list

    override val itemViewType: Int
        get() = 117

    @SuppressLint("SetTextI18n")
    override fun convert(
        helper: BaseViewHolder,
        item: NoteItem,
    ) {
        // 笔记列表
        val notesView = helper.getView<NoteListView>(R.id.noteListView)
        // A null nNotes counts as 0, so the loaded count is never smaller and no navigation is
        // attached. For example, 3 loaded of 12 attaches navigation, while 3 of 3 does not.
        val actualNotes = item.notes.size
        val totalNotes = item.note.nNotes ?: 0
        if (actualNotes < totalNotes) {
            notesView.setOnBounceBack {
                // 跳转所有笔记页面
                val context = helper.itemView.context
                context.startActivity(
                    NoteActivity.createIntent(
                        context,
                        NoteFragment.NoteFragmentArgs(
                            noteId = item.note.id,
                        ),
                    ),
                )
                AnalyticsTracker.trackNoteEnter("recipe_detail")
            }
        } else {
            // The empty callback overwrites one left by an earlier binding of this recycled row,
            // so bouncing does not navigate when every note is already loaded.
            notesView.setOnBounceBack {}
        }
        notesView.setNotes(
            item.notes,
            item.note.nNotes ?: 0,
        )
        // Both branches set the background on every bind, so a recycled row never keeps the colour
        // from a different theme.
        if (ThemeUtils.isDarkMode()) {
            helper.itemView.setBackgroundColor(getColor(R.color.Ss))
        } else {
            helper.itemView.setBackgroundColor(ThemeColors.background)
        }
    }
}
