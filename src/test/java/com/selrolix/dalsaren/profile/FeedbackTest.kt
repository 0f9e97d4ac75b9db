/*
 * Covers the feedback chat in three tests. A message sent from settings reaches the server and
 * appears in the chat. A staff reply keeps the settings entry's unread dot on until the chat is
 * opened. The chat avatar leaves the clear parts of its picture unpainted. Messages are sent
 * through the input's IME send action. settingsDot opens a new profile tab on each call and reads
 * UnreadLayout's private showUnread flag by reflection.
 */
package com.selrolix.dalsaren.profile

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.common.infrastructure.LCPrettyImageView
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.infrastructure.UnreadLayout
import com.selrolix.dalsaren.ui.main.profile.feedback.LcFeedbackActivityV2
import com.selrolix.dalsaren.ui.settings.PreferencesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    @After fun signOut() { UserRegistry.reset(); UserRegistry2.clear() }

    @Test
    fun feedbackFromSettingsIsSentToTheServerAndShown() {
        LoginTest.smsLogin("13800138008")
        val sk = UserRegistry.getSk()
        val prefs = Robolectric.buildActivity(PreferencesActivity::class.java).setup().get()
        PreferencesTest.row(prefs, prefs.getString(R.string.profile_menu_item_feedback)).performClick()
        val feedback = Robolectric.buildActivity(LcFeedbackActivityV2::class.java, shadowOf(prefs).nextStartedActivity).setup().get()
        val input = feedback.findViewById<EditText>(R.id.etInput)
        input.setText("搜索结果太少")
        // The send is triggered by the editor's send action, as the keyboard's send key would
        // trigger it.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)

        // The message must be drawn in the chat before the server is checked.
        assertTrue(waitUntil { AppLauncher.screenText(feedback.window.decorView).contains("搜索结果太少") })
        // The input is cleared once the send finishes.
        assertTrue(waitUntil { input.text.isEmpty() })
        // Reads the thread back from the server by the saved session key. The first message's text
        // must match what was typed.
        val msgs = PreferencesTest.api("ticket/paged_msgs.json?sk=$sk").getJSONObject("content").getJSONArray("msgs")
        assertEquals("搜索结果太少", msgs.getJSONObject(0).getJSONObject("content").getString("text"))
    }

    /** Whether the profile tab's settings entry comes to show [shown] (the dot waits on the user-info and unread-count answers). */
    private fun settingsDot(shown: Boolean): Boolean {
        // Each call opens a new profile tab. The second value of the pair is the tab's view.
        val setting = ProfileTest.profileTab().second.findViewById<UnreadLayout>(R.id.fl_setting)
        // showUnread is private, so it is read by reflection on each poll.
        val dot = { UnreadLayout::class.java.getDeclaredField("showUnread").apply { isAccessible = true }.getBoolean(setting) }
        if (shown) return waitUntil { dot() }
        waitUntil(5) { false } // its absence is read once the answers have had time to come
        // Returns false if the flag is still set once the wait is over.
        return !dot()
    }

    @Test
    fun aStaffReplyShowsInTheChatWithTheUnreadDotUntilRead() {
        LoginTest.smsLogin("13900000002") // 甜点阿梅, whose thread holds the staff's reply
        // The dot shows before the chat is opened, while the reply is unread.
        assertTrue(settingsDot(shown = true))
        val prefs = Robolectric.buildActivity(PreferencesActivity::class.java).setup().get()
        PreferencesTest.row(prefs, prefs.getString(R.string.profile_menu_item_feedback)).performClick()
        val feedback = Robolectric.buildActivity(LcFeedbackActivityV2::class.java, shadowOf(prefs).nextStartedActivity).setup().get()
        val reply = "您好，在收藏页点“收藏夹”就能新建分类。"
        assertTrue(waitUntil { findText(feedback.window.decorView, reply) != null })
        // the staff's reply is drawn as received, with the staff's avatar beside it
        assertTrue(ListRowsTest.rowWithText(feedback.window.decorView, reply)!!.findViewById<View>(R.id.avatar).width > 0)
        // After the chat has been opened, a new profile tab must come to show no dot.
        assertTrue(settingsDot(shown = false))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aChatAvatarKeepsTheClearPartsOfItsPicture() {
        // Inflates the sent-message row with the activity as its context. No login is needed for
        // this.
        val prefs = Robolectric.buildActivity(PreferencesActivity::class.java).setup().get()
        val row = LayoutInflater.from(prefs).inflate(R.layout.view_feedback_send, null)
        val avatar = row.findViewById<LCPrettyImageView>(R.id.in_message_avatar)
        // a ring shape: a red stroke round a clear middle
        avatar.setImageDrawable(GradientDrawable().apply { setStroke(4, Color.RED) })
        // Measured and laid out at 40 by 40, so drawing covers the whole bitmap.
        avatar.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY))
        avatar.layout(0, 0, 40, 40)
        // The bitmap is filled white first, and the avatar then draws on top of it.
        val drawn = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).also { Canvas(it).apply { drawColor(Color.WHITE) }.let(avatar::draw) }
        // The centre pixel at 20,20 lies inside the ring's clear middle, so it must keep the white
        // background.
        assertEquals(Color.WHITE, drawn.getPixel(20, 20))
    }
}
