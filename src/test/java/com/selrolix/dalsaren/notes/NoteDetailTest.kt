/*
 * Posts a reply to a note in recipe 100005's comment dialog and checks that the reply unfolds in
 * the note's detail page, reached through the note plaza. It then deletes the reply from the same
 * dialog, which stays open throughout. note must be among the recipe's notes, since the first wait
 * looks for it there. Row taps go through clickInRow, which scrolls a row into view and waits
 * until it is bound before clicking.
 */
package com.selrolix.dalsaren.notes

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.ui.main.noteplaza.PlazaDialogFragmentFragment
import com.selrolix.dalsaren.ui.main.noteplaza.note.PlazaNotesFragment
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ChildNoteNode
import com.selrolix.dalsaren.ui.recipe.anew.adapter.FooterNoteNode
import com.selrolix.dalsaren.ui.recipe.anew.fragment.NoteFragment
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ParentNoteNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class NoteDetailTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    private val note = "炖了一个半小时，非常软糯。"
    private fun shows(view: View, text: String) = AppLauncher.screenText(view).any { text in it }
    /**
     * Texts of the dialog's reply rows only; notes and footers are left out.
     */
    private fun replies(dialog: com.selrolix.dalsaren.ui.recipe.anew.dialog.NoteCommentDialogFragment) =
        dialog.adapter.data.filterIsInstance<ChildNoteNode>().map { it.data.text }

    @Test
    fun noteCommentPostsOpensInTheNoteDetailAndDeletes() {
        StubServer.login("13800000074")
        val home = AppLauncher.openHome()
        // A tap on a note's text in the recipe's list answers the note.
        val dialog = openComments("100005")
        assertTrue(waitFor { dialog.adapter.data.any { it is ParentNoteNode && it.data.text == note } })
        // Tapping the note's text opens the reply input for that note, and input returns the view
        // of the newest input dialog.
        val input = input(dialog) { clickInRow(dialog, { it is ParentNoteNode && it.data.text == note }, R.id.tv_content) }
        input.findViewById<EditText>(R.id.input_edit).setText("火候怎么掌握？")
        input.findViewById<TextView>(R.id.send_button).performClick()
        assertTrue(waitFor { "火候怎么掌握？" in replies(dialog) })

        // The plaza opens the note's detail, where its replies unfold.
        val plaza = PlazaDialogFragmentFragment()
        AOSPUtils.show(plaza, home.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        val plazaNotes = plaza.childFragmentManager.fragments.filterIsInstance<PlazaNotesFragment>().single()
        var row: View? = null
        assertTrue(waitFor { row = rowShowing(plazaNotes.recyclerView, note); row != null })
        row!!.performClick()
        val detailIntent = shadowOf(home).nextStartedActivity
        assertEquals(NoteActivity::class.java.name, detailIntent.component?.className)
        val detail = Robolectric.buildActivity(NoteActivity::class.java, detailIntent).setup().get()
        val page = detail.supportFragmentManager.fragments.filterIsInstance<NoteFragment>().single()
        // The note is waited for first in the adapter's data, then as text on screen.
        assertTrue(waitFor { page.adapter.data.any { it is ParentNoteNode && it.data.text == note } })
        assertTrue(waitFor { shows(page.requireView(), note) })
        // The note's footer ("查看1条回复") unfolds its replies.
        val at = page.adapter.data.indexOfFirst { it is ParentNoteNode && it.data.text == note }
        // The footer is matched by position, the node right after the note, so another note's
        // footer is never clicked.
        clickInRow(page.recyclerView, page.adapter, { page.adapter.data.indexOf(it) == at + 1 && it is FooterNoteNode })
        assertTrue(waitFor { page.adapter.data.any { it is ChildNoteNode && it.data.text == "火候怎么掌握？" } })
        assertTrue(waitFor { shows(page.requireView(), "火候怎么掌握？") })

        // The own reply deletes from the recipe's list.
        clickInRow(dialog, { it is ChildNoteNode && it.data.text == "火候怎么掌握？" }, R.id.moreParentCommentChildDel)
        // confirmDelete picks the first choice of the confirmation list.
        confirmDelete(dialog)
        // The reply must disappear from the dialog's reply rows once the delete is answered.
        assertTrue(waitFor { "火候怎么掌握？" !in replies(dialog) })
    }
}
