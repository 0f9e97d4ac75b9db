/*
 * Tests SMS login, sign-up of a new number, logout and session expiry against StubServer, and also
 * checks the first-profile screen on its own. smsLogin is the shared login path that the other
 * profile tests call. It fills in the login fragment and reads the code from the stub server's SMS
 * log. It can submit a wrong code first. When the server refuses a new number with 1102, it
 * confirms the dialog and fills in the first-profile screen. Tests that need only the
 * first-profile screen commit UserInitialProfileFragment straight into the login activity's
 * content container.
 */
package com.selrolix.dalsaren.profile

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.commit
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.hbb20.CountryCodePicker
import com.luck.picture.lib.config.PictureSelectionConfig
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.notes.photo
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.infrastructure.bottombar.BottomBar
import com.selrolix.dalsaren.ui.settings.PreferencesActivity
import com.selrolix.dalsaren.ui.user.login.LoginActivity
import com.selrolix.dalsaren.ui.user.login.UserInitialProfileFragment
import com.selrolix.dalsaren.ui.user.login.UserLoginFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()

        /**
         * Logs in through the SMS screen (LoginActivity, enterType 2) as [phone]; returns the screen. A new number is
         * refused (1102) and signs up as the screen offers: 去创建用户, then the first-profile screen with [nickName].
         */
        fun smsLogin(phone: String, wrongCodeFirst: Boolean = false, nickName: String = "用户" + phone.takeLast(4),
                     activity: LoginActivity = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.createIntent(LCApp.app, 2)).setup().get()): LoginActivity {
            // The login fragment is the one in the activity's content container. The cast fails if
            // the container holds something else.
            val fragment = activity.supportFragmentManager.findFragmentById(R.id.content) as UserLoginFragment
            val root = fragment.requireView()
            // The picker is set to +86 so that the code line matches the pattern below.
            root.findViewById<CountryCodePicker>(R.id.originSpinner).setCountryForPhoneCode(86)
            root.findViewById<EditText>(R.id.ccp_full_phone).setText(phone)
            root.findViewById<android.view.View>(R.id.sendCode).performClick()
            val codeLine = Regex("sms code for \\+86 $phone: (\\d{6})")
            assertTrue("no code sent", waitUntil { codeLine.findAll(StubServer.smsLog.readText()).any() })
            // Takes the newest matching line, because the log keeps earlier codes for the same
            // number.
            val code = codeLine.findAll(StubServer.smsLog.readText()).last().groupValues[1]
            val pin = root.findViewById<EditText>(R.id.pin)
            if (wrongCodeFirst) {
                // Picks a six-digit value that always differs from the real code.
                pin.setText(if (code == "000000") "111111" else "000000")
                root.findViewById<android.view.View>(R.id.login).performClick()
                // A wrong code sets errorLive to 1201 and leaves the user signed out.
                assertTrue(waitUntil { fragment.loginViewModel.errorLive.value != null })
                assertEquals(1201, fragment.loginViewModel.errorLive.value!!.errorCode)
                assertFalse(LCConstants.isLoggedIn())
            }
            pin.setText(code)
            root.findViewById<android.view.View>(R.id.login).performClick()
            // Either the login finishes the activity, or the server refuses an unknown number with
            // 1102 and the screen stays open.
            assertTrue("not logged in", waitUntil { activity.isFinishing || fragment.loginViewModel.errorLive.value?.errorCode == 1102 })
            // On 1102 the screen shows an AlertDialog, and its positive button moves on to the
            // first-profile screen.
            if (!activity.isFinishing) {
                (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                assertTrue("no first-profile screen", waitUntil { activity.supportFragmentManager.findFragmentById(R.id.content) is UserInitialProfileFragment })
                val profile = activity.supportFragmentManager.findFragmentById(R.id.content)!!.requireView()
                // The nickname is typed before confirming. A successful sign-up finishes the
                // activity.
                profile.findViewById<EditText>(R.id.user_name_input).setText(nickName)
                profile.findViewById<View>(R.id.confirm_button).performClick()
                assertTrue("not signed up", waitUntil { activity.isFinishing })
            }
            return activity
        }
    }

    @Test
    fun smsLoginRefusesWrongCodeLogsInWithRightOneAndLogoutClearsTheSession() {
        smsLogin("13800138001", wrongCodeFirst = true)
        assertTrue(LCConstants.isLoggedIn())
        // Requests now carry the new session.
        assertTrue(UserRegistry.getSk().isNotEmpty())

        val prefs = Robolectric.buildActivity(PreferencesActivity::class.java).setup().get()
        val list = prefs.findViewById<RecyclerView>(R.id.recycler)
        // Logout sits at the end of the settings list, so the list is scrolled and the row is
        // waited for before the click.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        waitUntil { findText(prefs.window.decorView, prefs.getString(R.string.preferences_settings_logout)) != null }
        findText(prefs.window.decorView, prefs.getString(R.string.preferences_settings_logout))!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Confirming logout finishes settings and empties both the session key and the uid.
        assertTrue(waitUntil { prefs.isFinishing })
        assertFalse(LCConstants.isLoggedIn())
        assertEquals("", UserRegistry.getSk())
        assertEquals("", UserRegistry.getOrCreateUid())
    }

    @Test
    fun aNewNumberSignsUpThroughTheFirstProfileScreenAndLandsOnHomeSignedIn() {
        // Starts from home's profile tab while signed out. The sign-up link's recorded intent
        // builds the LoginActivity.
        val (home, tab) = ProfileTest.profileTab()
        tab.findViewById<View>(R.id.tv_sign_up).performClick()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // the wrong code is refused (1201) before the new number's 1102
        smsLogin("13800138061", wrongCodeFirst = true, nickName = "新来的厨子", activity = login)
        assertTrue(LCConstants.isLoggedIn())
        // The server's user detail must carry the nickname given on the first-profile screen.
        assertEquals("新来的厨子", PreferencesTest.api("user/page_detail.json?user_id=${UserRegistry2.userId}")
            .getJSONObject("content").getJSONObject("user").getString("name"))
        // back on home (its first tab), whose profile tab now shows the new user
        assertTrue(waitUntil { home.supportFragmentManager.findFragmentByTag("0")?.isVisible == true })
        // Tab index 3 is the profile tab, which must come to show the new nickname.
        home.findViewById<BottomBar>(R.id.bottomBar).getTabAt(3).performClick()
        assertTrue(waitUntil { findText(home.window.decorView, "新来的厨子") != null })
    }

    @Test
    fun smsCodeGoesToAChineseNumberWithThePickerAsItOpens() {
        // No country is picked here, so a code logged for +86 shows the picker's starting country.
        val activity = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.createIntent(LCApp.app, 2)).setup().get()
        val root = activity.supportFragmentManager.findFragmentById(R.id.content)!!.requireView()
        root.findViewById<EditText>(R.id.ccp_full_phone).setText("13800138032")
        root.findViewById<android.view.View>(R.id.sendCode).performClick()
        assertTrue(waitUntil { "sms code for +86 13800138032" in StubServer.smsLog.readText() })
    }

    @Test
    fun anExpiredSessionSignsTheUserOut() {
        // login returns the session key the stub server issued. Logging out on the server leaves
        // the app holding a key the server no longer accepts.
        val sk = StubServer.login("13800138033")
        StubServer.post("account/logout.json", "sk=$sk") // the server no longer holds the session
        // Home's requests carry the stale key, and the test waits for the app to drop it.
        AppLauncher.openHome()
        assertTrue(waitUntil { !LCConstants.isLoggedIn() })
        assertEquals("", UserRegistry.getSk())
    }

    @Test
    fun theFirstProfileScreenAsksForAPictureAndANickName() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.createIntent(LCApp.app, 2)).setup().get()
        // a new number's sign-in (error 1102, then 创建并登录) puts this screen in place of the login
        activity.supportFragmentManager.commit { replace(R.id.content, UserInitialProfileFragment(), "UserInitialProfileFragment") }
        // Idling runs the commit, so the fragment's view exists.
        ShadowLooper.idleMainLooper()
        val root = activity.supportFragmentManager.findFragmentById(R.id.content)!!.requireView()
        assertFalse(AppLauncher.screenText(root).any { it.contains("Text") })
        val picture = root.findViewById<View>(R.id.user_select_image)
        // The picture control must be laid out with a size, not collapsed.
        assertTrue(picture.width > 0 && picture.height > 0)
        assertEquals(activity.getString(R.string.done), root.findViewById<Button>(R.id.confirm_button).text.toString())
        assertEquals("请输入昵称", root.findViewById<EditText>(R.id.user_name_input).hint.toString())
    }

    @Test
    fun aPictureWhoseUploadFailsStopsTheFirstProfileSpinner() {
        // Granted before the click, so picking a picture is not stopped by a permission check.
        shadowOf(LCApp.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.createIntent(LCApp.app, 2)).setup().get()
        activity.supportFragmentManager.commit { replace(R.id.content, UserInitialProfileFragment()) }
        ShadowLooper.idleMainLooper()
        val root = activity.supportFragmentManager.findFragmentById(R.id.content)!!.requireView()
        // The server answers after the upload's 10 s timeout, so the upload fails.
        StubServer.post("upload/delay", "seconds=12")
        root.findViewById<View>(R.id.user_select_image).performClick()
        // Hands the picker's static listener a 64 by 64 photo, as if the user had chosen it.
        PictureSelectionConfig.listener.onResult(mutableListOf(photo("face.jpg", 64, 64)))
        val spinner = root.findViewById<View>(R.id.loading)
        // The spinner must show while the upload runs and hide again once the upload fails.
        assertTrue(waitUntil { spinner.visibility == View.VISIBLE })
        assertTrue(waitUntil { spinner.visibility == View.GONE })
        // Sets the delay back to zero, so later uploads to the shared server are answered at once.
        StubServer.post("upload/delay", "seconds=0")
    }

    @Test
    fun theLoginPromptClosesForASignedInUser() {
        smsLogin("13800138044")
        // An intent without an enter type opens the login prompt, which must close itself for a
        // signed-in user.
        val prompt = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.createIntent(LCApp.app)).setup().get()
        assertTrue(waitUntil { prompt.isFinishing })
    }

    @Test
    fun aRecreatedLoginScreenHoldsOneLoginPage() {
        // recreate() rebuilds the activity as a configuration change would. A restored fragment
        // and a newly added one would both count below.
        val activity = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.createIntent(LCApp.app, 2)).setup().recreate().get()
        // Exactly one fragment may occupy the content container after the activity is recreated.
        assertEquals(1, activity.supportFragmentManager.fragments.count { it.id == R.id.content })
    }
}
