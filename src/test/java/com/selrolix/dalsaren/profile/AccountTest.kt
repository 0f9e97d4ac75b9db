/*
 * Checks the account manager screens against StubServer in two tests. The first shows the
 * signed-in phone and deactivates the account after an SMS code. The second changes the bound
 * phone after a code sent to the new number. Each test logs in through LoginTest.smsLogin, reads
 * codes from the stub server's SMS log with lastCode, and checks server state through
 * PreferencesTest.api. signOut runs after each test and resets both user registries.
 */
package com.selrolix.dalsaren.profile

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.settings.PreferencesActivity
import com.selrolix.dalsaren.ui.settings.acountmanager.AccountManagerActivity
import com.selrolix.dalsaren.ui.settings.acountmanager.BindPhoneActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    @After fun signOut() { UserRegistry.reset(); UserRegistry2.clear() }

    /**
     * Returns the newest six-digit code logged for the phone, or null if there is none. The phone
     * is put into the pattern as is.
     */
    private fun lastCode(phone: String) =
        Regex("sms code for \\+86 $phone: (\\d{6})").findAll(StubServer.smsLog.readText()).lastOrNull()?.groupValues?.get(1)

    @Test
    fun accountManagerShowsThePhoneAndDeactivatesWithAnSmsCode() {
        LoginTest.smsLogin("13800138007")
        // The session key is kept before deactivation, so the test can later show that the server
        // no longer accepts it.
        val sk = UserRegistry.getSk()
        val prefs = Robolectric.buildActivity(PreferencesActivity::class.java).setup().get()
        PreferencesTest.row(prefs, prefs.getString(R.string.setting_account_manager)).performClick()
        val account = Robolectric.buildActivity(AccountManagerActivity::class.java, shadowOf(prefs).nextStartedActivity).setup().get()
        val phone = account.findViewById<TextView>(R.id.change_phone_text)
        // The phone text comes from the server, so the screen is polled until it shows the country
        // code and the number.
        assertTrue(waitUntil { phone.text.toString() == "+86 13800138007" })

        // Counts the log lines for this number, so the wait below can tell that a new code was
        // sent rather than an earlier login code.
        val codesBefore = Regex("13800138007").findAll(StubServer.smsLog.readText()).count()
        account.findViewById<TextView>(R.id.writtenoff_account).performClick()
        // The deactivation flow is a DialogFragment. Waiting for its view means its layout exists
        // before its buttons are searched.
        assertTrue(waitUntil { account.supportFragmentManager.fragments.any { it is DialogFragment && it.view != null } })
        val flow = account.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        findText(flow.requireView(), "下一步")!!.performClick()
        // The phone step sends a code to the bound phone.
        assertTrue(waitUntil { Regex("13800138007").findAll(StubServer.smsLog.readText()).count() > codesBefore })
        // A depth-first search that returns the first EditText under a view, the view itself
        // included.
        fun edit(v: View): EditText? = v as? EditText
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
        val code = edit(flow.requireView())!!
        code.setText(lastCode("13800138007"))
        findText(flow.requireView(), "完成")!!.performClick()
        // The confirm button appears only once the code step has passed, so the test waits for it
        // before clicking.
        assertTrue(waitUntil { findText(flow.requireView(), "确定注销") != null })
        findText(flow.requireView(), "确定注销")!!.performClick()

        assertTrue(waitUntil { !LCConstants.isLoggedIn() })
        assertEquals("", UserRegistry.getSk())
        // The server ended the account's sessions.
        assertTrue(runCatching { PreferencesTest.api("account/privacy_settings/get.json?sk=$sk") }.exceptionOrNull() is IOException)
    }

    @Test
    fun changingTheBoundPhoneTakesAnSmsCodeForTheNewNumber() {
        LoginTest.smsLogin("13800138011")
        val account = Robolectric.buildActivity(AccountManagerActivity::class.java).setup().get()
        val phone = account.findViewById<TextView>(R.id.change_phone_text)
        assertTrue(waitUntil { phone.text.toString() == "+86 13800138011" })
        // Opens BindPhoneActivity from the intent the account screen started.
        account.findViewById<View>(R.id.change_phone_item).performClick()
        val bind = Robolectric.buildActivity(BindPhoneActivity::class.java, shadowOf(account).nextStartedActivity).setup().get()
        // The country code is typed without a plus sign. The log line for the new number reads
        // +86.
        bind.findViewById<EditText>(R.id.country_code_edit).setText("86")
        bind.findViewById<EditText>(R.id.phone_edit).setText("13800138012")
        bind.findViewById<View>(R.id.send_code_button).performClick()
        assertTrue(waitUntil { lastCode("13800138012") != null })
        bind.findViewById<EditText>(R.id.code_edit).setText(lastCode("13800138012"))
        bind.findViewById<View>(R.id.submit_button).performClick()
        // The bind event updates the account page; the server now knows the account by the new number.
        assertTrue(waitUntil { phone.text.toString() == "+86 13800138012" })
        assertTrue(bind.isFinishing)
        // auth_info reads the bound phone as the server stores it, looked up by the current
        // session key.
        assertEquals("13800138012", PreferencesTest.api("account/auth_info.json?sk=${UserRegistry.getSk()}")
            .getJSONObject("content").getJSONObject("phone").getString("phone_number"))
    }
}
