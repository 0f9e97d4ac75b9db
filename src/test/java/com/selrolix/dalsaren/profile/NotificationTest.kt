/*
 * Robolectric tests of the notification list and the push entry screen, run against a StubServer
 * that is started once for the class. Each test first sets up server data through StubServer calls
 * such as logins, follows, notes and likes. It then builds NotificationActivity, polls the screen
 * text until an expected phrase appears, taps a row and checks the Intent popped from the shadow's
 * started-activity queue. After every test, signOut clears both user registries, so any test that
 * needs an account logs in itself. The push tests pass PushNotifyActivity a JSON "body" extra and
 * drain every activity it started.
 */
package com.selrolix.dalsaren.profile

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.push.PushNotifyActivity
import com.selrolix.dalsaren.ui.main.home.HomeActivity
import com.selrolix.dalsaren.ui.main.profile.activity.NotificationActivity
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import com.selrolix.dalsaren.ui.user.UserListActivity
import com.selrolix.dalsaren.ui.webview.WebViewActivity
import com.selrolix.dalsaren.ui.user.login.LoginActivity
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
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    companion object {
        /**
         * Every test needs a reachable server, because all of the app's requests and
         * StubServer.post go to it.
         */
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    /**
     * Clears both UserRegistry and UserRegistry2, which hold the login state. The follow test also
     * calls it directly to switch from one account to another.
     */
    @After fun signOut() { UserRegistry.reset(); UserRegistry2.clear() }

    /**
     * Builds a fresh activity on each call, so the list is fetched from the server again. The
     * texts are read after the poll whether or not the follower text appeared, because the result
     * of waitUntil is ignored here.
     */
    private fun notificationsText(): List<String> {
        val screen = Robolectric.buildActivity(NotificationActivity::class.java, Intent(LCApp.app, NotificationActivity::class.java))
            .setup().get()
        waitUntil { AppLauncher.screenText(screen.window.decorView).any { "用户8004" in it } }
        return AppLauncher.screenText(screen.window.decorView)
    }

    @Test
    fun aFollowIsNotifiedUnreadThenMarkedRead() {
        // Two users follow 甜点阿梅 from their own devices first: with the follow below, three notifications.
        listOf("13800138041", "13800138042").forEach { phone ->
            StubServer.post("follow/create.json", "sk=${StubServer.login(phone)}&user_id=10002")
        }
        // The third follower signs in through the app's SMS login, so the follow below goes
        // through the UI instead of StubServer.post.
        LoginTest.smsLogin("13800138004")
        val profile = ProfileTest.openProfile("10002")
        val follow = profile.findViewById<TextView>(R.id.btn_follow)
        // Waits until the button shows the follow label, which is the not-yet-following state,
        // before clicking it. The next assertion then sees a real change to the following label.
        waitUntil { follow.text.toString() == profile.getString(R.string.follow) }
        follow.performClick()
        assertTrue(waitUntil { follow.text.toString() == profile.getString(R.string.following) })
        // Logs this follower out so that the next login is the only account in the registries.
        signOut()

        LoginTest.smsLogin("13900000002") // 甜点阿梅, the followed user
        // On the first visit the rows are still unread on the server, so the unread label must be
        // shown.
        val first = notificationsText()
        assertTrue(first.toString(), first.any { "用户8004" in it })
        assertTrue(first.contains(LCApp.app.getString(R.string.un_read)))
        // Showing the list marks it read on the server, all three.
        assertTrue(waitUntil { PreferencesTest.api("notification/count_unread.json?sk=${UserRegistry.getSk()}").getJSONObject("content").getInt("n_notifications") == 0 })
        // Builds the list again only after the server's unread count has reached 0. The rows must
        // now carry the read label and no unread label.
        val second = notificationsText()
        assertTrue(second.any { "用户8004" in it })
        assertFalse(second.contains(LCApp.app.getString(R.string.un_read)))
        assertTrue(second.contains(LCApp.app.getString(R.string.read)))

        // The follow row's avatars and its name link open one's own followers, listing the three.
        val follows = row(openNotifications("用户8004"), "用户8004")
        // The row names two sample followers, and counts the others from the total.
        assertTrue(AppLauncher.screenText(follows).contains("用户8004等（2人）关注了你"))
        // Tapping an avatar starts UserListActivity. nextStartedActivity pops that recorded Intent
        // so the real screen can be built from it.
        follows.findViewById<View>(R.id.item_notification_follow_users_iv_avatar1).performClick()
        val fans = Robolectric.buildActivity(UserListActivity::class.java, shadowOf(LCApp.app).nextStartedActivity).setup().get()
        val names = listOf(fans.getString(R.string.label_your_followers), "用户8004", "用户8041", "用户8042")
        // Waits until the header label and all three follower names are on screen.
        assertTrue(waitUntil { names.all { findText(fans.window.decorView, it) != null } })
        val name = follows.findViewById<TextView>(R.id.item_notification_follow_tv_name)
        (name.text as Spanned).getSpans(0, 1, ClickableSpan::class.java)[0].onClick(name)
        val link = shadowOf(LCApp.app).nextStartedActivity
        // A missing "type" extra reads as 0 and fails the match. The link must carry 2 and the id
        // of the account now logged in.
        assertEquals(listOf(UserListActivity::class.java.name, 2, UserRegistry2.currentUserId()),
            listOf(link.component?.className, link.getIntExtra("type", 0), link.getStringExtra("userId")))
    }

    /**
     * Like notificationsText, but it fails the test if the text never appears, and it returns the
     * decor view for row lookups.
     */
    private fun openNotifications(until: String): View {
        val root = Robolectric.buildActivity(NotificationActivity::class.java, Intent(LCApp.app, NotificationActivity::class.java))
            .setup().get().window.decorView
        assertTrue(waitUntil { AppLauncher.screenText(root).any { until in it } })
        return root
    }

    /**
     * Takes the first screen text that contains part and asks ListRowsTest for the row that holds
     * it. The !! throws if no row matches.
     */
    private fun row(root: View, part: String) = ListRowsTest.rowWithText(root, AppLauncher.screenText(root).first { part in it })!!

    @Test
    fun newFriendsNewNotesAndNoticeRowsOpenTheirPages() {
        val cook = StubServer.login("13800138051")
        // Read straight after the cook's login, so it holds the cook's id before the next
        // StubServer.login.
        val cookId = UserRegistry2.userId
        // a new user, who follows the cook before the cook writes a note on 番茄炒蛋
        StubServer.post("follow/create.json", "sk=${StubServer.login("13800138052")}&user_id=$cookId")
        StubServer.post("note/create.json", "sk=$cook&recipe_id=100001&text=又做了一次番茄炒蛋")
        // Waits for the recipe name, which appears only once the new-note row has loaded.
        val root = openNotifications("番茄炒蛋")

        // The "你可能认识" row's avatar opens a user list, which must contain the expected suggested
        // user.
        row(root, "你可能认识").findViewById<View>(R.id.avatarIv1).performClick()
        val friends = Robolectric.buildActivity(UserListActivity::class.java, shadowOf(LCApp.app).nextStartedActivity).setup().get()
        assertTrue(waitUntil { findText(friends.window.decorView, "灶台小王") != null })

        // Each tap below pops its own Intent from the queue, so the taps are checked one at a time
        // in order.
        row(root, "番茄炒蛋").performClick()
        val notes = Robolectric.buildActivity(NoteActivity::class.java, shadowOf(LCApp.app).nextStartedActivity).setup().get()
        assertTrue(waitUntil { AppLauncher.screenText(notes.window.decorView).any { "又做了一次番茄炒蛋" in it } })

        row(root, "《用户协议》已更新").performClick()
        val web = shadowOf(LCApp.app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component?.className)
        // The notice row opens the web view with a url that ends in the user-policy page path.
        assertTrue(web.getStringExtra("url")!!.endsWith("/policy/user_policy.html"))
    }

    @Test
    fun aLikeRowWithTwoUsersShowsBoth() {
        val sk = StubServer.login("13800138053")
        // The note id is taken from the create response, under content.note.
        val note = JSONObject(StubServer.post("note/create.json", "sk=$sk&recipe_id=100001&text=第一次做")).getJSONObject("content").getJSONObject("note")
        listOf("13800138054", "13800138055").forEach { StubServer.post("note/create_digg.json", "sk=${StubServer.login(it)}&note_id=${note.getInt("id")}") }
        // Logs the author in again after the two likers' logins, so the list shown is the
        // author's.
        StubServer.login("13800138053")
        val root = openNotifications("用户8055")
        val likes = row(root, "用户8055")
        // isShown is true only if the view and all its ancestors are visible, so both avatars must
        // really be on screen.
        assertTrue(likes.findViewById<View>(R.id.iv_avatar_1).isShown && likes.findViewById<View>(R.id.iv_avatar_2).isShown)
        likes.findViewById<View>(R.id.iv_avatar_1).performClick()
        val users = Robolectric.buildActivity(UserListActivity::class.java, shadowOf(LCApp.app).nextStartedActivity).setup().get()
        assertTrue(waitUntil { listOf("用户8054", "用户8055").all { findText(users.window.decorView, it) != null } })
    }

    @Test
    fun aPushMessageOpensItsTarget() {
        // The custom part carries the in-app link "l" to the notification page. after_open
        // "go_custom" tells the screen to follow that link.
        val custom = JSONObject().put("l", "lanfan://app/notification").put("pid", "p1").put("pt", 1)
        val message = JSONObject().put("custom", custom).put("after_open", "go_custom").put("text", "t").put("ticker", "t").put("title", "t")
        // The message is encoded twice: it is turned into a string under "body" in an outer JSON,
        // which is then stringified again as the extra.
        val intent = Intent(LCApp.app, PushNotifyActivity::class.java)
            .putExtra("body", JSONObject().put("body", message.toString()).toString())
        val push = Robolectric.buildActivity(PushNotifyActivity::class.java, intent).setup().get()
        // generateSequence stops at the first null, which drains every Intent the push screen
        // started.
        val started = generateSequence { shadowOf(push).nextStartedActivity }.map { it.component?.className }.toList()
        // The notifications open above the home screen.
        assertEquals(listOf(HomeActivity::class.java.name, NotificationActivity::class.java.name), started.filterNotNull().sorted())
        assertTrue(push.isFinishing)
    }

    @Test
    fun notificationsAskForALoginFirst() {
        val screen = Robolectric.buildActivity(NotificationActivity::class.java, Intent(LCApp.app, NotificationActivity::class.java)).setup().get()
        // Without a login the screen finishes at once and sends the user to LoginActivity.
        assertTrue(screen.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    @Test
    fun aPushMessageThatCannotBeReadOpensHome() {
        // A body that is not valid JSON must not crash the screen; only the home screen is
        // started.
        val intent = Intent(LCApp.app, PushNotifyActivity::class.java).putExtra("body", "{not json")
        val push = Robolectric.buildActivity(PushNotifyActivity::class.java, intent).setup().get()
        val started = generateSequence { shadowOf(push).nextStartedActivity }.map { it.component?.className }.toList()
        assertEquals(listOf(HomeActivity::class.java.name), started)
    }
}
