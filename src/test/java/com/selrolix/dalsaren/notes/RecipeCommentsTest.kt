/*
 * Robolectric tests for the recipe comment dialog, its comment input and the note page, all run
 * against a StubServer started once for the class. Each test signs in or sets the stored
 * credentials, opens a screen through its intent or the openComments helper, then acts on views
 * and asserts on what they show. Results that arrive later are checked by asserting the boolean
 * that waitFor returns for a condition. All tests share one server, so comments posted in one test
 * stay there for the rest; the comment-posting tests each use a different recipe id.
 */
package com.selrolix.dalsaren.notes

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import com.selrolix.dalsaren.ui.recipe.anew.activity.RecipeCommentActivity
import com.selrolix.dalsaren.ui.recipe.anew.dialog.InPutCommentDialogFragment
import com.selrolix.dalsaren.ui.recipe.anew.dialog.NoteCommentDialogFragment
import com.selrolix.dalsaren.ui.recipe.anew.fragment.NoteFragment
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivity
import com.selrolix.dalsaren.ui.user.login.LoginActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ParentCommentNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecipeCommentsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    @Test
    fun commentsListPostsShowsAndDeletesOwnComment() {
        StubServer.login("13800000071")
        val dialog = openComments("100001")
        // The other user's comment must already be in the list before rowOf looks for its row, so
        // its arrival is awaited first.
        assertTrue(waitFor { "糖放多少合适？" in comments(dialog) })
        // Another user's comment offers report, not delete.
        val others = rowOf(dialog) { it is ParentCommentNode && it.data.text == "糖放多少合适？" }
        // Both buttons are checked on the same row: report must be VISIBLE and delete must not be.
        assertTrue(others.findViewById<View>(R.id.tv_report_comment).visibility == View.VISIBLE)
        assertFalse(others.findViewById<View>(R.id.tv_delete_comment).visibility == View.VISIBLE)

        val input = input(dialog)
        input.findViewById<EditText>(R.id.input_edit).setText("番茄要先去皮吗")
        input.findViewById<TextView>(R.id.send_button).performClick()
        // The new comment is expected as firstOrNull of the list, so a posted comment must land at
        // the top, not merely somewhere in it.
        assertTrue(waitFor { comments(dialog).firstOrNull() == "番茄要先去皮吗" })

        // The own comment offers delete; confirming removes it from the list and the server.
        clickInRow(dialog, { it is ParentCommentNode && it.data.text == "番茄要先去皮吗" }, R.id.tv_delete_comment)
        // Deleting takes two steps: the tap on tv_delete_comment, then the confirmation that
        // confirmDelete gives.
        confirmDelete(dialog)
        assertTrue(waitFor { "番茄要先去皮吗" !in comments(dialog) })
        // A second openComments builds a new dialog that loads from the server, so the absence
        // asserted next is checked against what the server holds, not only against the first
        // dialog's local list.
        val reopened = openComments("100001")
        // Waiting for the other user's comment first means the list has loaded, so the following
        // assertFalse cannot pass just because the list is still empty.
        assertTrue(waitFor { "糖放多少合适？" in comments(reopened) })
        assertFalse("番茄要先去皮吗" in comments(reopened))
    }

    @Test
    fun blankCommentCannotBeSent() {
        StubServer.login("13800000072")
        val input = input(openComments("100002"))
        val send = input.findViewById<TextView>(R.id.send_button)
        // The button's label is checked before any text is typed.
        assertEquals("发送", send.text.toString())
        input.findViewById<EditText>(R.id.input_edit).setText("   ")
        // Text made only of spaces counts as blank: the send button must be neither VISIBLE nor
        // clickable, and either one alone fails the test.
        assertFalse(send.visibility == View.VISIBLE || send.isClickable)
        input.findViewById<EditText>(R.id.input_edit).setText("好")
        // One non-blank character must make the button both visible and clickable.
        assertTrue(send.visibility == View.VISIBLE && send.isClickable)
    }

    @Test
    fun aRecipeWithoutCommentsSaysSo() {
        val dialog = openComments("100004")
        // Recipe 100004 is expected to have no comments on the server, so the dialog's empty-state
        // text must appear somewhere in its view tree.
        assertTrue(waitFor { "还没有评论，快来抢沙发" in AppLauncher.screenText(dialog.requireView()) })
    }

    @Test
    fun recreatedCommentsScreenShowsOneDialog() {
        // setup() takes the activity to resumed, and recreate() then destroys and rebuilds it so
        // that the fragment manager restores its fragments.
        val screen = Robolectric.buildActivity(RecipeCommentActivity::class.java,
            RecipeCommentActivity.newIntent(RuntimeEnvironment.getApplication(), "100004", "")).setup().recreate()
        // The restored dialog must not be joined by a second one added by the rebuilt activity, so
        // exactly one NoteCommentDialogFragment is allowed.
        assertEquals(1, screen.get().supportFragmentManager.fragments.filterIsInstance<NoteCommentDialogFragment>().size)
    }

    @Test
    fun anOpenCommentInputKeepsItsDraftWhenTheScreenIsRecreated() {
        val screen = Robolectric.buildActivity(RecipeCommentActivity::class.java,
            RecipeCommentActivity.newIntent(RuntimeEnvironment.getApplication(), "100004", "")).setup()
        // Declared as a function rather than a value because recreate() replaces the instance
        // behind screen.get(), and the dialog has to be looked up again afterwards.
        fun dialog() = screen.get().supportFragmentManager.fragments.filterIsInstance<NoteCommentDialogFragment>().single()
        input(dialog()).findViewById<EditText>(R.id.input_edit).setText("要先焯水吗")
        screen.recreate()
        // The input dialog is a child fragment of the comment dialog, so it is looked up in that
        // dialog's childFragmentManager after the rebuild.
        val restored = dialog().childFragmentManager.fragments.filterIsInstance<InPutCommentDialogFragment<*>>().single()
        assertEquals("要先焯水吗", restored.requireView().findViewById<EditText>(R.id.input_edit).text.toString())
    }

    @Test
    fun notePageHasItsTitleAboveTheNotesAndItsCommentBarBelow() {
        // As a recipe's note row opens it (RecipeTextNoteCell).
        val page = Robolectric.buildActivity(NoteActivity::class.java, NoteActivity.newIntent(RuntimeEnvironment.getApplication(),
            NoteFragment.NoteFragmentArgs(0, recipeId = "100005", recipeImage = "", currentNoteId = ""))).setup().get()
        val root = page.window.decorView
        // The note text comes from the server for recipe 100005; the layout order is read only
        // after it shows.
        assertTrue(waitFor { "炖了一个半小时，非常软糯。" in AppLauncher.screenText(root) })
        // getLocationInWindow fills a two-element array with x then y, and [1] takes the y
        // coordinate, so a smaller value means higher on screen.
        fun top(id: Int) = IntArray(2).also { root.findViewById<View>(id).getLocationInWindow(it) }[1]
        // Both comparisons must hold: title above the list, and the list above the comment bar.
        assertTrue(top(R.id.title) < top(R.id.recyclerView) && top(R.id.recyclerView) < top(R.id.editRcNodeBto))
        assertEquals("发送", root.findViewById<TextView>(R.id.tvSendRcBto).text.toString())
        // No view may show the literal word "Text".
        assertFalse("Text" in AppLauncher.screenText(root))
    }

    @Test
    fun aCalendarDaysNotePageShowsItsWriteNoteButtonWhichOpensTheEditor() {
        // As a day of the profile's note calendar opens it (CalendarDayClickHandler).
        val page = Robolectric.buildActivity(NoteActivity::class.java, NoteActivity.newIntent(RuntimeEnvironment.getApplication(),
            NoteFragment.NoteFragmentArgs(5, userId = "10001", year = 2026, month = 12, day = 1))).setup().get()
        val write = page.findViewById<ImageView>(R.id.ivWriteNote)
        // The button must be shown, have an image, and be at least 24 dp tall, converted to pixels
        // by the display density; for example, a density of 2.0 needs 48 px.
        assertTrue(waitFor { write.isShown && write.drawable != null && write.height >= 24 * write.resources.displayMetrics.density })
        write.performClick()
        // Robolectric records started intents instead of launching them, so the editor is checked
        // by the class name of the intent the click started.
        assertEquals(CreateNoteActivity::class.java.name, shadowOf(page).nextStartedActivity?.component?.className)
    }

    @Test
    fun sendingWhileSignedOutOpensLoginAndPostsNothing() {
        // Both stored values are set before the dialog opens, so they are already in place when
        // send is tapped.
        UserRegistry2.setSk(""); UserRegistry2.setId("")
        val dialog = openComments("100003")
        val input = input(dialog)
        input.findViewById<EditText>(R.id.input_edit).setText("没登录也想评论")
        input.findViewById<TextView>(R.id.send_button).performClick()
        // The login intent is read from the application's shadow, not from an activity.
        val login = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login?.component?.className)
        val reopened = openComments("100003")
        // Waiting for a non-empty list first shows the reload finished, so the missing comment is
        // a real absence and not a list that has not loaded yet.
        assertTrue(waitFor { comments(reopened).isNotEmpty() })
        assertFalse("没登录也想评论" in comments(reopened))
    }
}
