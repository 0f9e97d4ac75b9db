/*
 * Robolectric tests of the settings screens, run against StubServer. The companion holds helpers
 * that other tests also call. api reads the server's JSON over HTTP, row scrolls a settings list
 * until it finds a row with a given text, and confirm presses the positive button of the newest
 * dialog. The tests flip local preferences, follow edits to the server through api, check row
 * sizes, and drive BlackListFragment through its view model state. signOut clears both user
 * registries after each test.
 */
package com.selrolix.dalsaren.profile

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.persistence.sharedpref.LCConfigRegistry
import com.selrolix.dalsaren.persistence.sharedpref.RecipeRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.settings.PreferencesActivity
import com.selrolix.dalsaren.ui.settings.items.BlackListFragment
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.withState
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
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class PreferencesTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()

        fun api(path: String): JSONObject =
            JSONObject(URL("http://127.0.0.1:${StubServer.port}/$path").readText())

        /** The settings row (a child of the shown list) holding [text]; the list scrolls to it. */
        fun row(activity: Activity, text: String): View {
            // Waits only until the main list exists. The pages opened later use the same helper to
            // find their own rows.
            waitUntil { activity.findViewById<RecyclerView>(R.id.recycler) != null }
            val lists = mutableListOf<RecyclerView>()
            // Walks the whole view tree depth-first and records every RecyclerView that is shown.
            fun collect(v: View) { if (v is RecyclerView && v.isShown) lists += v; (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).forEach { collect(g.getChildAt(it)) } } }
            collect(activity.window.decorView)
            // The list found last in that walk wins, so a page opened over the main list is
            // searched instead of the one behind it.
            val list = lists.last()
            for (i in 0 until list.adapter!!.itemCount) {
                // Scrolls to each position in turn, so rows that start off screen get bound before
                // the text search.
                list.scrollToPosition(i)
                waitUntil { true }
                var v = findText(list, text) ?: continue
                // Climbs from the matching text view up to the direct child of the list, which is
                // the whole row.
                while (v.parent !== list) v = v.parent as View
                return v
            }
            // Throws IllegalStateException if no position holds the text.
            error("no row $text")
        }

        /**
         * The cast fails if the newest dialog is not an AlertDialog.
         */
        fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    @After fun signOut() { UserRegistry.reset(); UserRegistry2.clear() }

    @Test
    fun muteAutoplayAndClearCache() {
        val prefs = Robolectric.buildActivity(PreferencesActivity::class.java).setup().get()
        // Compares against the value read before the click, so the test passes whatever the stored
        // setting was.
        val muted = RecipeRegistry.mute
        row(prefs, prefs.getString(R.string.preference_mute_title)).performClick()
        assertEquals(!muted, RecipeRegistry.mute)
        val autoPlay = LCConfigRegistry.homeAutoPlayVideoInWifi
        row(prefs, prefs.getString(R.string.setting_wifi_autoplay)).performClick()
        assertEquals(!autoPlay, LCConfigRegistry.homeAutoPlayVideoInWifi)

        // Puts a file under cacheDir/img so that clearing the cache has something to delete.
        val cached = File(prefs.cacheDir, "img/cached.jpg").apply { parentFile!!.mkdirs(); writeText("x") }
        row(prefs, prefs.getString(R.string.preferences_settings_clears_cache)).performClick()
        // Clearing the cache asks first, and nothing is deleted until the dialog is confirmed.
        confirm()
        assertTrue(waitUntil { !cached.exists() })
    }

    @Test
    fun privacySwitchAndProfileEditsReachTheServer() {
        LoginTest.smsLogin("13800138005")
        val sk = UserRegistry.getSk()
        val prefs = Robolectric.buildActivity(PreferencesActivity::class.java).setup().get()

        row(prefs, prefs.getString(R.string.public_security_and_privacy)).performClick()
        fun serverPersonalized() = api("account/privacy_settings/get.json?sk=$sk").getJSONObject("content")
            .getJSONObject("privacy_settings").getBoolean("personalized_recommend")
        val before = serverPersonalized()
        // The page first takes the server's choice, then the switch flips it there and here.
        waitUntil { LCConfigRegistry.enablePersonalized == before }
        row(prefs, prefs.getString(R.string.settings_toggle_personalized_recommend)).performClick()
        assertTrue(waitUntil { serverPersonalized() == !before })
        assertEquals(!before, LCConfigRegistry.enablePersonalized)
        // Back returns to the main list, where the account row is looked up next.
        prefs.onBackPressed()

        row(prefs, prefs.getString(R.string.account_info)).performClick()
        val name = row(prefs, prefs.getString(R.string.preference_labels_name)).findViewById<EditText>(R.id.editText)
        name.setText("新名字")
        // The save button is found by its label text.
        findText(prefs.window.decorView, prefs.getString(R.string.profile_save))!!.performClick()
        val uid = UserRegistry2.currentUserId()
        // The new name is checked through the server's user page, not through the screen.
        assertTrue(waitUntil { api("user/page_detail.json?user_id=$uid").getJSONObject("content").getJSONObject("user").getString("name") == "新名字" })
        // Saving must leave the settings activity open.
        assertFalse(prefs.isFinishing)
    }

    @Test
    fun rowsShowTheirLabelsWithRoom() {
        LoginTest.smsLogin("13800138010")
        val prefs = Robolectric.buildActivity(PreferencesActivity::class.java).setup().get()
        val list = prefs.findViewById<RecyclerView>(R.id.recycler)
        assertTrue(row(prefs, prefs.getString(R.string.preferences_settings_logout)).height < list.height / 2)
        val version = row(prefs, prefs.getString(R.string.self_settings_version_ltem_title)).findViewById<TextView>(R.id.versionName)
        // The version text must not be blank and must end above the parent's bottom padding, so it
        // is not clipped.
        assertTrue(version.text.isNotBlank() && version.bottom <= (version.parent as View).run { height - paddingBottom })
        row(prefs, prefs.getString(R.string.account_info)).performClick()
        // the picture row says what it is and leaves room for the name and intro rows
        val picture = row(prefs, prefs.getString(R.string.settings_avatar_title))
        assertTrue(picture.height < (picture.parent as View).height / 2)
        prefs.onBackPressed()
        row(prefs, prefs.getString(R.string.public_security_and_privacy)).performClick()
        val switchRow = row(prefs, prefs.getString(R.string.settings_toggle_personalized_recommend))
        val title = findText(switchRow, prefs.getString(R.string.settings_toggle_personalized_recommend))!!
        // The title must lie wholly inside its switch row.
        assertTrue(title.top >= 0 && title.bottom <= switchRow.height)
    }

    @Test
    fun blockListShowsTheBlockedUsersAndUnblocks() {
        LoginTest.smsLogin("13800138009")
        val sk = UserRegistry.getSk()
        // The block is made on the server before settings open, so the list loads it on its first
        // fetch.
        StubServer.post("blacklist/block.json", "sk=$sk&block_user_id=10003")
        val prefs = Robolectric.buildActivity(PreferencesActivity::class.java).setup().get()
        row(prefs, prefs.getString(R.string.public_security_and_privacy)).performClick()
        row(prefs, prefs.getString(R.string.block_list)).performClick()
        val host = prefs.supportFragmentManager.findFragmentById(R.id.generic_nav_host_fragment)!!
        // The block list is a fragment inside the navigation host, so the test waits for it to
        // become the primary navigation fragment.
        assertTrue(waitUntil { host.childFragmentManager.primaryNavigationFragment is BlackListFragment })
        val blocked = host.childFragmentManager.primaryNavigationFragment as BlackListFragment
        // withState reads the view model's current state and maps each feed entry to its user's
        // name.
        fun names() = withState(blocked.viewModel) { s -> s.feeds.map { it.user.name } }
        assertTrue(waitUntil { names() == listOf("老李的厨房") })
        // Each blocked user is a row of the list.
        assertTrue(waitUntil { blocked.recyclerView.childCount > 0 })

        // Calls the view model directly instead of tapping the row's button.
        blocked.viewModel.unBlack("10003") // what the row's "移出黑名单" button calls
        assertTrue(waitUntil { names().isEmpty() })
        // The server's blocked list must also be empty.
        assertEquals(0, api("blacklist/paged.json?sk=$sk").getJSONObject("content").getJSONArray("users").length())
    }

    @Test
    fun aRefreshedBlockListStartsAgainFromItsFirstPage() {
        // Six new accounts come from logins 13800138070 to 75, and five fixed ids run from 10001
        // to 10005, so 11 users will be blocked.
        val others = (70..75).map { StubServer.login("138001380$it"); UserRegistry2.currentUserId() } + (10001..10005).map { "$it" }
        val sk = StubServer.login("13800138080")
        others.forEach { StubServer.post("blacklist/block.json", "sk=$sk&block_user_id=$it") }
        val prefs = Robolectric.buildActivity(PreferencesActivity::class.java).setup().get()
        row(prefs, prefs.getString(R.string.public_security_and_privacy)).performClick()
        row(prefs, prefs.getString(R.string.block_list)).performClick()
        val host = prefs.supportFragmentManager.findFragmentById(R.id.generic_nav_host_fragment)!!
        // Waits for 10 entries although 11 are blocked, so the first page holds 10.
        assertTrue(waitUntil { (host.childFragmentManager.primaryNavigationFragment as? BlackListFragment)?.viewModel?.let { withState(it) { s -> s.feeds.size } } == 10 })
        val blocked = host.childFragmentManager.primaryNavigationFragment as BlackListFragment
        // Keeps the first request object so a new one can be told apart by identity.
        val first = withState(blocked.viewModel) { it.request }
        blocked.onRefresh() // what a pull on the list calls
        // Waits for a different request object that has succeeded.
        assertTrue(waitUntil { withState(blocked.viewModel) { it.request !== first && it.request is Success } })
        // After the refresh there are still 10 entries. Any result other than 10 means the refresh
        // did not start again from the first page.
        assertEquals(10, withState(blocked.viewModel) { it.feeds.size })
    }
}
