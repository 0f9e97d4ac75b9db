/*
 * Runs WeChat login against a dynamic proxy of IWXAPI installed through WeChatConnector.setWxApi.
 * The proxy records each SendAuth.Req the app sends, and answer builds the matching SendAuth.Resp
 * and launches WXEntryActivity with it. The first test walks through a cancel and then a code that
 * the server refuses. The second test puts WeChatBindingFragment into LoginActivity directly and
 * submits a wrong verification code.
 */
package com.selrolix.dalsaren.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.hbb20.CountryCodePicker
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.common.thridpartycomms.WeChatConnector
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.ui.user.login.LoginActivity
import com.selrolix.dalsaren.ui.user.login.WeChatBindingFragment
import com.selrolix.dalsaren.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy

/** WeChat login: the app asks WeChat (here a recording IWXAPI), WeChat answers through WXEntryActivity. */
@RunWith(RobolectricTestRunner::class)
class WeChatLoginTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    /**
     * JUnit makes a new instance for each test, so every test starts with an empty list. answer
     * reads the last entry.
     */
    private val sent = mutableListOf<SendAuth.Req>()

    /**
     * Methods not named here get 0, false or null according to their return type. A proxy that
     * returns null for a primitive return type would throw on unboxing.
     */
    private fun fakeWeChat(): IWXAPI = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IWXAPI::class.java)) { _, m, args ->
        when (m.name) {
            "sendReq" -> { sent += args[0] as SendAuth.Req; true }
            "handleIntent" -> { (args[1] as IWXAPIEventHandler).onResp(SendAuth.Resp((args[0] as Intent).extras)); true }
            "isWXAppInstalled", "registerApp" -> true
            else -> when (m.returnType) { Int::class.javaPrimitiveType -> 0; Boolean::class.javaPrimitiveType -> false; else -> null }
        }
    } as IWXAPI

    /** WeChat's answer to the last request, delivered to the app's WXEntryActivity. */
    private fun answer(errCode: Int, code: String?) {
        // The answer reuses the state of the last request, so answer may only be called after a
        // tap has sent one; otherwise last() throws.
        val resp = SendAuth.Resp().also { it.errCode = errCode; it.code = code; it.state = sent.last().state }
        // toBundle writes the response into the extras. The proxy's handleIntent rebuilds a Resp
        // from those extras and passes it to the handler it is given.
        val intent = Intent(LCApp.app, WXEntryActivity::class.java).putExtras(Bundle().also { resp.toBundle(it) })
        Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup()
    }

    @Test
    fun weChatLoginAsksWeChatAndHandlesItsAnswers() {
        // Installed before the login screen is built and tapped, so every request goes to the
        // proxy.
        WeChatConnector.setWxApi(fakeWeChat())
        val login = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.createIntent(LCApp.app)).setup().get()
        val prompt = login.supportFragmentManager.findFragmentById(R.id.content)!!.requireView()
        prompt.findViewById<View>(R.id.wechat).performClick()
        assertEquals("snsapi_userinfo", sent.single().scope)

        // The user cancels in WeChat: the prompt stays for another try.
        answer(-2, null)
        // The condition never holds, so this idles for about five seconds, giving any reaction to
        // the cancel time to show.
        waitUntil(5) { false }
        assertEquals(View.VISIBLE, prompt.visibility)
        assertFalse(login.isFinishing)

        // WeChat gives a code; the server (sign-in is not rebuilt) refuses it and the app says why.
        prompt.findViewById<View>(R.id.wechat).performClick()
        // The second tap sent a second request, and this answer carries that request's state.
        answer(0, "wx-code")
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "微信登录不可用" })
        assertFalse(LCConstants.isLoggedIn())
        assertFalse(login.isFinishing)
    }

    @Test
    fun theWeChatBindingScreenSaysWhyAWrongCodeIsRefused() {
        // A WeChat answer without a user opens the binding screen (as the login prompt does).
        val login = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.createIntent(LCApp.app)).setup().get()
        login.supportFragmentManager.beginTransaction()
            .replace(R.id.content, WeChatBindingFragment().apply { arguments = WeChatBindingFragment.createArguments("wx-open-id") }).commitNow()
        val root = login.supportFragmentManager.findFragmentById(R.id.content)!!.requireView()
        root.findViewById<CountryCodePicker>(R.id.originSpinner).setCountryForPhoneCode(86)
        root.findViewById<EditText>(R.id.ccp_full_phone).setText("13800138071")
        root.findViewById<EditText>(R.id.pin).setText("000000")
        root.findViewById<View>(R.id.login).performClick()
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" })
        assertFalse(LCConstants.isLoggedIn())
    }
}
