/*
 * Robolectric tests for the membership page PrimeActivity and its pay sheet. openPrime builds the
 * page from an intent, and each test waits for the server's three goods to appear. subscribe taps
 * the subscribe button, runs the main looper, and digs PrimePayFragment out of nested fragment
 * managers. Tests then pick goods and a pay option, confirm, and check the toast, whether the page
 * stays open, and UserRegistry2.isPrime. One test sets PayTask's test result and resets it in
 * finally, so later tests see the default again.
 */
package com.selrolix.dalsaren.prime

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.alipay.sdk.app.PayTask
import com.selrolix.dalsaren.ui.prime.PrimeActivity
import com.selrolix.dalsaren.ui.prime.PrimeGoodsView
import com.selrolix.dalsaren.ui.prime.PrimePayFragment
import org.junit.Assert.assertEquals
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
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class PrimeTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    private fun openPrime(): PrimeActivity {
        // PrimeArg takes "profile" with two empty strings; setup() takes the activity to resumed.
        val intent = PrimeActivity.createIntent(RuntimeEnvironment.getApplication(),
            PrimeActivity.PrimeArg("profile", "", ""))
        return Robolectric.buildActivity(PrimeActivity::class.java, intent).setup().get()
    }

    /** Taps "subscribe" and returns the pay sheet's view. */
    private fun subscribe(activity: PrimeActivity): View {
        activity.findViewById<Button>(R.id.subscribe_button).performClick()
        // The click starts a fragment transaction, and idling the looper commits it before the
        // fragments are read.
        ShadowLooper.idleMainLooper()
        // The pay sheet sits two levels down: the primary navigation fragment's first child holds
        // it among its own children. fragments[0] assumes that host comes first.
        val host = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments[0]
        return host.childFragmentManager.fragments.filterIsInstance<PrimePayFragment>().single().requireView()
    }

    @Test
    fun autoRenewingGoodsSignWithWeChatOnlyWhichMustBeInstalled() {
        StubServer.login("13800000006")
        val activity = openPrime()
        val goods = activity.findViewById<ViewGroup>(R.id.subscribe_layout)
        // The goods arrive from the server after the page opens, so the child count is awaited
        // rather than read at once.
        assertTrue(waitFor { goods.childCount == 3 })
        val dialog = subscribe(activity)
        // INVISIBLE rather than GONE: the row holding cb_zhifubao keeps its space but cannot be
        // seen for these goods.
        assertEquals(View.INVISIBLE, (dialog.findViewById<View>(R.id.cb_zhifubao).parent as View).visibility)
        // WeChat pay needs the WeChat app, which this device lacks: nothing is signed and the page stays.
        dialog.findViewById<Button>(R.id.bt_confirm).performClick()
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "请安装微信" })
        assertFalse(activity.isFinishing)
    }

    @Test
    fun primePageShowsGoodsAndAlipayPaymentStaysUnpaid() {
        StubServer.login("13800000001")
        val activity = openPrime()
        val goods = activity.findViewById<ViewGroup>(R.id.subscribe_layout)
        assertTrue(waitFor { goods.childCount == 3 })
        // The auto-renewing goods come first and are selected.
        val names = (0 until goods.childCount).map { AppLauncher.screenText(goods.getChildAt(it)) }
        assertTrue(names[0].first().startsWith("连续包月"))
        assertTrue(names[1].first().startsWith("1个月会员"))
        // The first goods view is selected before the user taps anything.
        assertTrue((goods.getChildAt(0) as PrimeGoodsView).isSelected)
        // The server's plans: the top plan (type 1) with its tag, the expert plan (type 2); the advisers and recent recipes.
        val topPlans = activity.findViewById<ViewGroup>(R.id.plan_list_layout)
        assertEquals(1, topPlans.childCount)
        assertEquals(listOf("热门"), AppLauncher.screenText(topPlans))
        assertEquals(1, activity.findViewById<ViewGroup>(R.id.exclusiveness_layout).childCount)
        assertEquals(2, activity.findViewById<ViewGroup>(R.id.ll_adviser).childCount)
        // The four counts come from the server's plans, advisers and recent recipes.
        assertEquals(4, activity.findViewById<ViewGroup>(R.id.prime_content_layout).childCount)

        // Pick the one-month goods, subscribe, pay with Alipay (the stand-in answers "cancelled").
        goods.getChildAt(1).performClick()
        // Tapping the second goods must move the selection to it.
        assertTrue(goods.getChildAt(1).isSelected)
        val dialog = subscribe(activity)
        (dialog.findViewById<View>(R.id.cb_zhifubao).parent as View).performClick()
        dialog.findViewById<Button>(R.id.bt_confirm).performClick()
        // The check uses startsWith because the toast text may continue after the prefix; the ?.
        // and == true also cope with no toast yet.
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("支付宝支付失败") == true })
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aPaymentTheServerHasNotConfirmedGrantsNothing() {
        StubServer.login("13800000007")
        // This test's own call makes the Alipay stand-in answer "paid"; the server never marks the order paid.
        PayTask.setTestResult(mapOf("resultStatus" to "9000", "result" to "", "memo" to ""))
        try {
            val activity = openPrime()
            val goods = activity.findViewById<ViewGroup>(R.id.subscribe_layout)
            assertTrue(waitFor { goods.childCount == 3 })
            goods.getChildAt(1).performClick()
            val dialog = subscribe(activity)
            (dialog.findViewById<View>(R.id.cb_zhifubao).parent as View).performClick()
            dialog.findViewById<Button>(R.id.bt_confirm).performClick()
            // The page polls the order, which stays unpaid: no membership, the page stays open.
            assertTrue(waitFor { FragmentManager.findFragment<PrimePayFragment>(dialog).countDownTimer.verifyCode.isNotEmpty() })
            assertFalse(activity.isFinishing)
            assertFalse(UserRegistry2.isPrime)
        } finally {
            // The reset sits in finally, so a failed assertion cannot leave the set result in
            // place for later tests.
            PayTask.setTestResult(null)
        }
    }

    @Test
    fun primePageShowsGoodsSubscribeButtonAndStatementWithRoom() {
        StubServer.login("13800000008")
        val activity = openPrime()
        assertTrue(waitFor { activity.findViewById<ViewGroup>(R.id.subscribe_layout).childCount == 3 })
        // Each shown with room; the button on screen below the page.
        assertTrue(waitFor { listOf(R.id.subscribe_layout, R.id.subscribe_button, R.id.tv_service_statement)
            .all { activity.findViewById<View>(it).run { isShown && height > 0 } } })
        // getGlobalVisibleRect returns true only if some part of the view is visible on screen.
        assertTrue(activity.findViewById<View>(R.id.subscribe_button).getGlobalVisibleRect(Rect()))
        assertFalse("Text" in AppLauncher.screenText(activity.window.decorView))
    }

    @Test
    fun aMemberMadeByTheTestsOwnCallSeesTheExpiryTheirOrderBought() {
        StubServer.loginAsMember("13800000009")
        // The expected expiry is now plus 30 days, since 30 × 86,400,000 ms is 2,592,000,000 ms,
        // formatted as yyyy.MM.dd in the default locale; the page must show that string followed
        // by "到期".
        val expiry = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(Date(System.currentTimeMillis() + 30 * 86_400_000L))
        val info = openPrime().findViewById<TextView>(R.id.tv_user_prime_info)
        assertTrue(waitFor { info.text.toString() == expiry + "到期" })
    }
}
