/*
 * Drives a WeChat payment from the prime page's pay sheet, with the WeChat SDK replaced by a
 * dynamic proxy over IWXAPI. openPaySheet opens PrimeActivity, waits for the goods to arrive from
 * StubServer, picks the second item and finds the PrimePayFragment two fragment levels down. Each
 * test installs the proxy before it opens the sheet. One test feeds a cancelled PayResp back
 * through WXPayEntryActivity and expects a toast and no prime status. The other switches the pay
 * channel and checks the PayReq that reached the proxy.
 */
package com.selrolix.dalsaren.prime

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.common.thridpartycomms.WeChatConnector
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.pay.PayUtils
import com.selrolix.dalsaren.profile.waitUntil
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.prime.PrimeActivity
import com.selrolix.dalsaren.ui.prime.PrimePayFragment
import com.selrolix.dalsaren.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy

/** WeChat pay: the pay sheet hands the order to WeChat; WeChat's answer comes back through WXPayEntryActivity. */
@RunWith(RobolectricTestRunner::class)
class WeChatPayTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    /**
     * Holds the requests that the proxy's sendReq received, in order. JUnit makes a new test
     * instance for each test, so each test starts with an empty list.
     */
    private val sent = mutableListOf<BaseReq>()

    /** An installed WeChat that keeps the requests sent to it and hands the answer in its intent to the app's handler. */
    private fun fakeWeChat(): IWXAPI = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IWXAPI::class.java)) { _, m, args ->
        when (m.name) {
            "handleIntent" -> { (args[1] as IWXAPIEventHandler).onResp(PayResp().also { it.fromBundle((args[0] as Intent).extras) }); true }
            "isWXAppInstalled", "registerApp" -> true
            "sendReq" -> sent.add(args[0] as BaseReq)
            else -> when (m.returnType) { Int::class.javaPrimitiveType -> 0; Boolean::class.javaPrimitiveType -> false; else -> null }
        }
    } as IWXAPI

    /** Opens the prime page, picks the one-month goods and taps subscribe: the pay sheet it shows. */
    private fun openPaySheet(): Pair<PrimeActivity, PrimePayFragment> {
        val intent = PrimeActivity.createIntent(RuntimeEnvironment.getApplication(), PrimeActivity.PrimeArg("profile", "", ""))
        val activity = Robolectric.buildActivity(PrimeActivity::class.java, intent).setup().get()
        val goods = activity.findViewById<ViewGroup>(R.id.subscribe_layout)
        // The goods load from StubServer asynchronously. Three children are expected, and index 1
        // is the item clicked next.
        assertTrue(waitUntil { goods.childCount == 3 })
        goods.getChildAt(1).performClick()
        activity.findViewById<Button>(R.id.subscribe_button).performClick()
        // Idling the main looper lets the subscribe click's fragment transaction run, so the pay
        // sheet exists before it is looked up.
        ShadowLooper.idleMainLooper()
        // The sheet sits under the first child of the primary navigation fragment. single() fails
        // unless exactly one PrimePayFragment is there.
        val host = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments[0]
        return activity to host.childFragmentManager.fragments.filterIsInstance<PrimePayFragment>().single()
    }

    @Test
    fun aCancelledWeChatPaymentIsReportedAndGrantsNothing() {
        StubServer.login("13800000021")
        // The proxy is set before the sheet opens, so the pay path talks to it.
        WeChatConnector.setWxApi(fakeWeChat())
        PayUtils.registerWeChatApi(LCApp.app)
        // The one-month goods, paid once with WeChat (the sheet's default channel).
        val (activity, pay) = openPaySheet()
        pay.requireView().findViewById<Button>(R.id.bt_confirm).performClick()
        // The order is made on the server before WeChat is asked to pay it.
        assertTrue(waitUntil { pay.orderId.isNotEmpty() })

        // WeChat answers that the user cancelled.
        val resp = PayResp().also { it.errCode = BaseResp.ErrCode.ERR_USER_CANCEL }
        // The cancel code travels in the intent extras, the way WeChat sends its answer. The
        // proxy's handleIntent rebuilds a PayResp from those extras and passes it to the
        // activity's handler.
        val answer = Intent(LCApp.app, WXPayEntryActivity::class.java).putExtras(Bundle().also { resp.toBundle(it) })
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java, answer).setup().get()
        // The entry activity finishes once it has handed on the answer. The prime page stays open
        // and grants no prime status.
        assertTrue(entry.isFinishing)
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "已取消微信支付" })
        assertFalse(activity.isFinishing)
        assertFalse(UserRegistry2.isPrime)
    }

    @Test
    fun weChatIsChosenAfterAlipayAndGetsAPayRequestItsSdkAccepts() {
        StubServer.login("13800000022")
        WeChatConnector.setWxApi(fakeWeChat())
        // PayUtils keeps its own static wxApi field, which reflection sets to a second proxy. That
        // proxy's sendReq still adds to this test's list, because the handler closes over this
        // instance.
        PayUtils::class.java.getDeclaredField("wxApi").apply { isAccessible = true }.set(null, fakeWeChat())
        val sheet = openPaySheet().second.requireView()
        // The Alipay row, then the WeChat row: WeChat pays.
        (sheet.findViewById<View>(R.id.cb_zhifubao).parent as View).performClick()
        (sheet.findViewById<View>(R.id.cb_wx).parent as View).performClick()
        // The last row clicked sets the channel, so clicking Alipay and then WeChat makes the
        // confirm button pay through WeChat.
        sheet.findViewById<Button>(R.id.bt_confirm).performClick()
        assertTrue(waitUntil { sent.isNotEmpty() })
        // checkArgs is the SDK's own check of the PayReq fields. single() also asserts that
        // exactly one request was sent.
        assertTrue((sent.single() as PayReq).checkArgs())
        // Sending the pay request alone leaves the user without prime status.
        assertFalse(UserRegistry2.isPrime)
    }
}
