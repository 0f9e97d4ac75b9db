/*
 * Checks profile screens against StubServer: another user's ProfileActivity built directly, and
 * the home screen's profile tab reached through the bottom bar. Tests sign in, act on the screen,
 * and poll with waitUntil because answers arrive on network threads. Activities that a click
 * starts are built from the intent Robolectric records. After each test, signOut resets both user
 * registries so that the next test starts signed out.
 */
package com.selrolix.dalsaren.profile

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.main.profile.activity.ProfileActivity
import com.selrolix.dalsaren.ui.user.UserListActivity
import com.selrolix.dalsaren.util.view.ChunchunToolbar
import com.selrolix.dalsaren.ui.user.login.LoginActivity
import com.selrolix.dalsaren.ui.user.login.UserLoginFragment
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.ui.infrastructure.bottombar.BottomBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()

        /**
         * Builds and resumes the activity for userId without waiting for its data, so callers poll
         * for the texts they need.
         */
        fun openProfile(userId: String): ProfileActivity =
            Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.createIntent(LCApp.app, userId)).setup().get()

        /** The home screen's profile tab (the bottom bar's 4th tab): its view. */
        fun profileTab(): Pair<com.selrolix.dalsaren.ui.main.home.HomeActivity, View> {
            val home = AppLauncher.openHome()
            // getTabAt(3) is the fourth tab, and its fragment is looked up by the tag 3. The wait
            // covers the fragment's view not existing yet right after the click.
            home.findViewById<BottomBar>(R.id.bottomBar).getTabAt(3).performClick()
            assertTrue(waitUntil { home.supportFragmentManager.findFragmentByTag("3")?.view != null })
            return home to home.supportFragmentManager.findFragmentByTag("3")!!.requireView()
        }
    }

    /**
     * Runs after every test. aFollowerIsFollowedBackFromTheOwnFollowersList also calls it midway
     * to drop its first login.
     */
    @After fun signOut() { UserRegistry.reset(); UserRegistry2.clear() }

    @Test
    fun anotherUsersProfileShowsTheUserFollowsUnfollowsAndListsFollowers() {
        LoginTest.smsLogin("13800138003")
        val profile = openProfile("10001")
        val name = profile.findViewById<TextView>(R.id.tv_name)
        assertTrue(waitUntil { name.text.toString() == "灶台小王" })
        assertEquals("家常菜爱好者", profile.findViewById<TextView>(R.id.tv_desc).text.toString())
        // The count sits on the first line of the text, so a single note gives text that starts
        // with 1 and a line break.
        assertTrue(profile.findViewById<TextView>(R.id.tv_note).text.startsWith("1\n"))

        val follow = profile.findViewById<TextView>(R.id.btn_follow)
        assertEquals(profile.getString(R.string.follow), follow.text.toString())
        follow.performClick()
        assertTrue(waitUntil { follow.text.toString() == profile.getString(R.string.following) })

        // The followers count opens the follower list, which now holds the signed-in user.
        profile.findViewById<View>(R.id.tv_followers).performClick()
        // Building the activity from the recorded intent is what loads the follower list.
        val followers = Robolectric.buildActivity(UserListActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        assertTrue(waitUntil { findText(followers.window.decorView, "用户8003") != null })

        follow.performClick()
        assertTrue(waitUntil { follow.text.toString() == profile.getString(R.string.follow) })
        profile.findViewById<View>(R.id.tv_followers).performClick()
        val after = Robolectric.buildActivity(UserListActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        // The condition never holds, so this only idles and sleeps for about five seconds. An
        // absence cannot be waited for, so the list gets that long to load before the name is
        // asserted missing.
        waitUntil(5) { false }
        assertNull(findText(after.window.decorView, "用户8003"))
    }

    @Test
    fun aFollowerIsFollowedBackFromTheOwnFollowersList() {
        // This is the session key of the follower. Its login is then dropped so that the SMS login
        // below makes the followed user the signed-in one.
        val fan = StubServer.login("13800138011")
        signOut()
        LoginTest.smsLogin("13800138012")
        // Posts the follow on the follower's session toward the now signed-in user's id, setting
        // server state before the tab loads.
        StubServer.post("follow/create.json", "sk=$fan&user_id=${UserRegistry2.getId()}")
        val (home, tab) = profileTab()
        assertTrue(waitUntil { tab.findViewById<TextView>(R.id.tv_followers).text.startsWith("1\n") })
        tab.findViewById<View>(R.id.tv_followers).performClick()
        val followers = Robolectric.buildActivity(UserListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        assertEquals(followers.getString(R.string.label_your_followers), followers.findViewById<ChunchunToolbar>(R.id.userListToolbar).titleText)
        // Finds the follower's row through the parent of its name text, then the follow button
        // inside it. It is looked up again on every call rather than kept, so each wait reads the
        // current view.
        fun follow() = (findText(followers.window.decorView, "用户8011")?.parent as View?)?.findViewById<Button>(R.id.btn_follow)
        assertTrue(waitUntil { follow()?.text?.toString() == followers.getString(R.string.follow) })
        follow()!!.performClick()
        assertTrue(waitUntil { follow()?.text?.toString() == followers.getString(R.string.following) })
    }

    @Test
    fun followingAsksForALoginFirst() {
        val profile = openProfile("10003")
        val follow = profile.findViewById<TextView>(R.id.btn_follow)
        assertTrue(waitUntil { follow.text.toString() == profile.getString(R.string.follow) })
        follow.performClick()
        // No user is signed in, so the tap must start LoginActivity.
        assertEquals(LoginActivity::class.java.name, shadowOf(profile).nextStartedActivity.component?.className)
        waitUntil(5) { false }
        // After the five-second wait, the server's follower list for 10003 must be empty, which
        // shows that the tap sent no follow.
        assertEquals(0, PreferencesTest.api("follow/paged_follower_users.json?user_id=10003").getJSONObject("content").getJSONArray("users").length())
    }

    @Test
    fun ownProfileTabShowsTheSignedInUser() {
        LoginTest.smsLogin("13800138010")
        val (_, tab) = profileTab()
        val name = tab.findViewById<TextView>(R.id.tv_name)
        assertTrue(waitUntil { name.text.toString() == "用户8010" })
        assertTrue(tab.findViewById<View>(R.id.scrollView).isShown)
        // The sign-up view is not in the signed-in tab's hierarchy, so findViewById gives null.
        assertNull(tab.findViewById<View>(R.id.tv_sign_up))
    }

    @Test
    fun profileTabSignedOutOffersTheLogin() {
        val (home, tab) = profileTab()
        assertTrue(tab.findViewById<View>(R.id.tv_sign_up).isShown)
        assertTrue(tab.findViewById<View>(R.id.tv_login_success).isShown)
        tab.findViewById<View>(R.id.tv_sign_up).performClick()
        val login = shadowOf(home).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        // The login activity built from the recorded intent must host UserLoginFragment in
        // R.id.content.
        val fragment = Robolectric.buildActivity(LoginActivity::class.java, login).setup().get()
            .supportFragmentManager.findFragmentById(R.id.content)
        assertTrue(fragment is UserLoginFragment)
    }
}
