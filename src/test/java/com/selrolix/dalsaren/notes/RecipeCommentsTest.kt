package com.selrolix.dalsaren.notes

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ParentCommentNode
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
        assertTrue(waitFor { "糖放多少合适？" in comments(dialog) })

        val input = input(dialog)
        input.findViewById<EditText>(R.id.input_edit).setText("番茄要先去皮吗")
        input.findViewById<TextView>(R.id.send_button).performClick()
        assertTrue(waitFor { comments(dialog).firstOrNull() == "番茄要先去皮吗" })

        // The own comment offers delete; confirming removes it from the list and the server.
        clickInRow(dialog, { it is ParentCommentNode && it.data.text == "番茄要先去皮吗" }, R.id.tv_delete_comment)
        confirmDelete(dialog)
        assertTrue(waitFor { "番茄要先去皮吗" !in comments(dialog) })
        val reopened = openComments("100001")
        assertTrue(waitFor { "糖放多少合适？" in comments(reopened) })
        assertFalse("番茄要先去皮吗" in comments(reopened))
    }

    @Test
    fun blankCommentCannotBeSent() {
        StubServer.login("13800000072")
        val input = input(openComments("100002"))
        val send = input.findViewById<TextView>(R.id.send_button)
        input.findViewById<EditText>(R.id.input_edit).setText("   ")
        assertFalse(send.visibility == View.VISIBLE || send.isClickable)
        input.findViewById<EditText>(R.id.input_edit).setText("好")
        assertTrue(send.visibility == View.VISIBLE && send.isClickable)
    }
}
