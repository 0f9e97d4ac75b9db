/*
 * Robolectric tests of FeedBackActivity against StubServer. One test opens an existing ticket
 * through the TICKET_ID extra and replies to it. One fills in the new-feedback form and checks
 * both the stored ticket and the history list. One checks the form's categories before anything is
 * chosen. Server state is set up and checked with direct HTTP calls beside the UI, and waitUntil
 * advances the main looper's clock while the server answers.
 */
package com.selrolix.dalsaren.feedback

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.profile.findText
import com.selrolix.dalsaren.ui.main.profile.feedback.FeedBackActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.net.URL
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TicketTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    /**
     * Both user registries are cleared after each test, so one test's login does not carry into
     * the next.
     */
    @After fun signOut() { UserRegistry.reset(); UserRegistry2.clear() }

    /**
     * Unlike waitFor, this returns false on timeout instead of throwing, so callers wrap it in
     * assertTrue.
     */
    private fun waitUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            // The screens load after a short delay: let the main looper's clock run too.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            if (done()) return true
            // The sleep gives the server's threads time between checks.
            Thread.sleep(100)
        }
        // After sixty seconds, the condition gets one last check.
        return done()
    }

    @Test
    fun aTicketOpensWithItsMessagesAndAReplyIsStoredAndShown() {
        // login returns the session key that the direct server calls below pass as sk.
        val sk = StubServer.login("13800138021")
        // The user's ticket, sent earlier.
        val created = StubServer.post("ticket/create.json", "sk=$sk&category_id=2&text=视频无法播放")
        // The new ticket's id is read from content.ticket.id of the create response.
        val id = JSONObject(created).getJSONObject("content").getJSONObject("ticket").getInt("id")

        val intent = Intent(LCApp.appContext, FeedBackActivity::class.java).putExtra("TICKET_ID", id)
        val activity = Robolectric.buildActivity(FeedBackActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        // The ticket's earlier text must reach the screen, and on failure the message shows
        // everything the screen held.
        assertTrue(AppLauncher.screenText(root).toString(), waitUntil { AppLauncher.screenText(root).contains("视频无法播放") })

        // The create button is expected to open the reply input, which appears only after a delay,
        // hence the wait.
        activity.findViewById<View>(R.id.create_button).performClick()
        assertTrue(waitUntil { activity.findViewById<EditText>(R.id.content_input) != null })
        activity.findViewById<EditText>(R.id.content_input).setText("换了网络也不行")
        val submit = findText(root, "提交")!!
        submit.performClick()
        assertFalse(submit.isEnabled) // no second reply while this one is on its way

        // Back on the ticket, the reply follows the ticket's text.
        assertTrue(waitUntil { activity.findViewById<View>(R.id.content_input) == null && AppLauncher.screenText(root).contains("换了网络也不行") })
        // The stored ticket is fetched straight from the server to check that the reply was kept,
        // not just drawn.
        val detail = JSONObject(URL("http://127.0.0.1:${StubServer.port}/ticket/detail.json?sk=$sk&ticket_id=$id").readText())
        val msgs = detail.getJSONObject("content").getJSONObject("ticket").getJSONArray("msgs")
        // The messages come back in the order sent: first the ticket's text, then the reply.
        assertEquals(listOf("视频无法播放", "换了网络也不行"), (0 until msgs.length()).map { msgs.getJSONObject(it).getString("text") })
    }

    @Test
    fun aNewTicketWithACategoryAndTextReachesTheServerAndShowsInTheHistory() {
        val sk = StubServer.login("13800138023")
        val form = Robolectric.buildActivity(FeedBackActivity::class.java, Intent(LCApp.appContext, FeedBackActivity::class.java)).setup().get()
        val tags = form.findViewById<RecyclerView>(R.id.tags)
        // Position 1's holder exists only once the categories have loaded from the server.
        assertTrue(waitUntil { tags.findViewHolderForAdapterPosition(1) != null })
        tags.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // 内容问题
        form.findViewById<EditText>(R.id.input).setText("收藏的菜谱不见了")
        form.findViewById<View>(R.id.submit).performClick()
        // A successful send finishes the form.
        assertTrue(waitUntil { form.isFinishing })
        // The user's tickets are listed with state=0, and the newest is expected first.
        val tickets = JSONObject(URL("http://127.0.0.1:${StubServer.port}/ticket/paged_tickets.json?sk=$sk&state=0").readText())
            .getJSONObject("content").getJSONArray("tickets")
        // Tapping the tag at position 1 stored category_id 2 alongside the text.
        assertEquals("2 收藏的菜谱不见了", tickets.getJSONObject(0).run { "${getInt("category_id")} ${getString("text")}" })

        // The form's 历史记录 lists the ticket.
        val again = Robolectric.buildActivity(FeedBackActivity::class.java, Intent(LCApp.appContext, FeedBackActivity::class.java)).setup().get()
        // A fresh form is opened, and its 历史记录 entry is tapped to show the user's tickets.
        findText(again.window.decorView, "历史记录")!!.performClick()
        assertTrue(waitUntil { AppLauncher.screenText(again.window.decorView).contains("收藏的菜谱不见了") })
    }

    @Test
    fun withoutATicketTheNewFeedbackFormShowsTheServersCategories() {
        StubServer.login("13800138022")
        val intent = Intent(LCApp.appContext, FeedBackActivity::class.java)
        val activity = Robolectric.buildActivity(FeedBackActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        // All three category names must come from the server's list before the form is checked.
        assertTrue(waitUntil { AppLauncher.screenText(root).containsAll(listOf("功能建议", "内容问题", "其他")) })
        // Nothing is checked yet, so the form can't be sent.
        assertTrue(!activity.findViewById<View>(R.id.submit).isEnabled)
    }
}
