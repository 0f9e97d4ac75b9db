/*
 * A Robolectric test for PrimeRenewalListActivity. It signs in through loginAsMember so the server
 * holds one auto-renewal, opens the list and lays it out to reach the row. It checks the row's
 * platform label, taps close, and expects a toast and then the empty view.
 */
package com.selrolix.dalsaren.prime

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.ui.prime.PrimeRenewalListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RenewalTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    @Test
    fun renewalListShowsTheUsersAutoRenewalAndClosesIt() {
        // The test's own call buys the auto-renewing goods: an Alipay auto-renewal.
        StubServer.loginAsMember("13900000002", "a1")
        val activity = Robolectric.buildActivity(PrimeRenewalListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The list loads from the server, so its single row is awaited before layout.
        assertTrue(waitFor { list.adapter!!.itemCount == 1 })
        // Laying out at 1080×1920 makes the RecyclerView create the view holder for position 0;
        // without it, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("支付宝", row.findViewById<TextView>(R.id.tv_platform).text)
        row.findViewById<View>(R.id.tv_close).performClick()
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "已关闭自动续费" })
        // Once the only renewal is closed, the list is empty and tv_no_content must become
        // VISIBLE.
        assertTrue(waitFor { activity.findViewById<View>(R.id.tv_no_content).visibility == View.VISIBLE })
    }
}
