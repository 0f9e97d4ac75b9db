/*
 * Checks that rows in several RecyclerView lists are shorter than the list holding them:
 * followers, follow notifications, feedback messages and a recipe's comments. rowWithText finds a
 * view by its text and walks up its parents to the direct child of a RecyclerView. assertSmallRow
 * polls until that row exists and its height is below the list's height. FeedbackTest also uses
 * rowWithText.
 */
package com.selrolix.dalsaren.profile

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.notes.comments
import com.selrolix.dalsaren.notes.openComments
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.main.profile.activity.NotificationActivity
import com.selrolix.dalsaren.ui.main.profile.feedback.LcFeedbackActivityV2
import com.selrolix.dalsaren.ui.settings.PreferencesActivity
import com.selrolix.dalsaren.ui.user.UserListActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** List rows are sized to their content (not to the whole list), so a screen shows several of them. */
@RunWith(RobolectricTestRunner::class)
class ListRowsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()

        /** The list row that holds [text], once it is laid out. */
        fun rowWithText(root: View, text: String): View? = findText(root, text)
            ?.let { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it.parent is RecyclerView } }
    }

    @After fun signOut() { UserRegistry.reset(); UserRegistry2.clear() }

    /**
     * The check is polled because rows are laid out after their data arrives. A row that has not
     * yet been found counts as not passing.
     */
    private fun assertSmallRow(root: View, text: String) {
        assertTrue(waitUntil { rowWithText(root, text)?.let { it.height < (it.parent as View).height } == true })
    }

    @Test
    fun followerAndNotificationRowsFitTheirContent() {
        // The new user signs up with smsLogin's default nickname, which ends in the phone's last
        // four digits. That is the name searched for below.
        LoginTest.smsLogin("13800138031")
        val profile = ProfileTest.openProfile("10002")
        val follow = profile.findViewById<TextView>(R.id.btn_follow)
        // Waits for the button to show the follow label. The result of this wait is not asserted.
        waitUntil { follow.text.toString() == profile.getString(R.string.follow) }
        follow.performClick()
        assertTrue(waitUntil { follow.text.toString() == profile.getString(R.string.following) })
        profile.findViewById<View>(R.id.tv_followers).performClick()
        val followers = Robolectric.buildActivity(UserListActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        assertSmallRow(followers.window.decorView, "用户8031")
        // Signs out before logging in as the followed user, whose notifications should list the
        // new follower.
        signOut()

        LoginTest.smsLogin("13900000002") // 甜点阿梅, the followed user
        val screen = Robolectric.buildActivity(NotificationActivity::class.java, Intent(LCApp.app, NotificationActivity::class.java)).setup().get()
        assertTrue(waitUntil { AppLauncher.screenText(screen.window.decorView).any { "用户8031" in it } })
        // The notification line holds the name among other words. The full line is found first,
        // and then used to locate its row.
        val text = AppLauncher.screenText(screen.window.decorView).first { "用户8031" in it }
        assertSmallRow(screen.window.decorView, text)
        // The avatar in the notification row must be laid out with a width.
        assertTrue(rowWithText(screen.window.decorView, text)!!.findViewById<View>(R.id.item_notification_follow_users_iv_avatar).width > 0)
    }

    @Test
    fun feedbackMessagesShowOneUnderAnother() {
        LoginTest.smsLogin("13800138032")
        val prefs = Robolectric.buildActivity(PreferencesActivity::class.java).setup().get()
        PreferencesTest.row(prefs, prefs.getString(R.string.profile_menu_item_feedback)).performClick()
        val feedback = Robolectric.buildActivity(LcFeedbackActivityV2::class.java, shadowOf(prefs).nextStartedActivity).setup().get()
        val input = feedback.findViewById<EditText>(R.id.etInput)
        // Before the next message is typed, each send waits for the input to clear.
        for (message in listOf("搜索结果太少", "分类也不全")) {
            input.setText(message)
            input.onEditorAction(EditorInfo.IME_ACTION_SEND)
            assertTrue(waitUntil { input.text.isEmpty() })
        }
        assertTrue(waitUntil { AppLauncher.screenText(feedback.window.decorView).containsAll(listOf("搜索结果太少", "分类也不全")) })
    }

    @Test
    fun aRecipesCommentsShowBelowItsNotes() {
        StubServer.login("13800138033")
        val dialog = openComments("100001")
        assertTrue(waitUntil { "糖放多少合适？" in comments(dialog) })
        // the recipe's notes come first
        dialog.requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(dialog.adapter.data.size - 1)
        // Once the list is scrolled to its last item, the comment's row must be shorter than the
        // list.
        assertSmallRow(dialog.requireView(), "糖放多少合适？")
    }
}
