/*
 * Two rule checks on the home feed. The first stops the stub server before switching to a category
 * tab, so that page shows a LoadFailView_ row; it then restarts the server and checks that tapping
 * the row loads the category's recipes. The second passes a hand-made Retrofit Call to
 * HomeRepository's toObservable extension and disposes the subscription. It then fails the call
 * and checks that the call was cancelled and that no error reached RxJava's global handler.
 */
package com.selrolix.dalsaren.home

import com.airbnb.mvrx.withState
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.common.base.state.LoadFailView_
import com.selrolix.dalsaren.home.FlowOpenTest.Companion.itemView
import com.selrolix.dalsaren.home.HomeFeedTest.Companion.feeds
import com.selrolix.dalsaren.home.HomeFeedTest.Companion.flowPage
import com.selrolix.dalsaren.home.HomeFeedTest.Companion.loaded
import com.selrolix.dalsaren.io.repositories.HomeRepository
import com.selrolix.dalsaren.ui.infrastructure.LCTabLayout
import com.selrolix.dalsaren.ui.main.flow.FlowFeed
import com.selrolix.dalsaren.ui.main.home.TabHomeFragment
import io.reactivex.plugins.RxJavaPlugins
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import retrofit2.Callback
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class HomeFeedRulesTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    @Test
    fun failedCategoryPageRetriesOnceTheServerIsBack() {
        val home = AppLauncher.openHome()
        val tab = home.supportFragmentManager.findFragmentByTag("0") as TabHomeFragment
        waitUntil("the server's categories") { tab.pagerAdapter.categories.size > 2 }
        StubServer.stop()
        try {
            // Tab 3 is category "102" in the order HomeFeedTest asserts: "-3", "-1", "101", "102".
            home.findViewById<LCTabLayout>(R.id.lc_tabs).currentTab = 3
            val page = flowPage(home, "102")
            val retry = itemView(page.recyclerView) { it is LoadFailView_ }
            // A failed first page leaves the feed list empty.
            assertEquals(emptyList<FlowFeed>(), feeds(page))
            StubServer.start()
            retry.performClick()
            waitUntil("the category's recipes") { loaded(page) }
            // The cast fails if any feed is not a FlowRecipeVideo; the names must come in the
            // server's order.
            assertEquals(listOf("紫菜蛋花汤", "冬瓜排骨汤", "玉米浓汤", "罗宋汤"), feeds(page).map { (it as FlowFeed.FlowRecipeVideo).name })
        } finally {
            // Runs even when an assertion fails, so the server is started again for later tests.
            StubServer.start()
        }
    }

    @Test
    fun feedRequestLeftBeforeItFailsIsCancelledAndItsErrorDropped() {
        // The fake records the callback that enqueue receives and whether cancel ran, so the test
        // can fire onFailure by hand later. execute, request and timeout throw, so the test only
        // passes if toObservable goes through enqueue.
        val call = object : Call<ResponseBody> {
            var callback: Callback<ResponseBody>? = null
            var canceled = false
            override fun enqueue(callback: Callback<ResponseBody>) { this.callback = callback }
            override fun cancel() { canceled = true }
            override fun isCanceled() = canceled
            override fun isExecuted() = callback != null
            override fun clone() = this
            override fun execute() = throw UnsupportedOperationException()
            override fun request() = throw UnsupportedOperationException()
            override fun timeout() = throw UnsupportedOperationException()
        }
        val undelivered = mutableListOf<Throwable>()
        // RxJava passes errors with no subscriber left to receive them to this handler, for
        // example after dispose; collecting them lets the test assert that there were none.
        RxJavaPlugins.setErrorHandler { undelivered += it }
        try {
            // with brings the repository's toObservable extension into scope; the subscription is
            // disposed right after subscribing.
            with(HomeRepository.instance) { call.toObservable().subscribe({}, {}).dispose() }
            // Fails the request only after disposal, as when a page is left before its request
            // fails.
            call.callback!!.onFailure(call, IOException("connection reset"))
            // Disposing must cancel the underlying call.
            assertTrue(call.canceled)
            // The late error must be dropped, not routed to the global handler.
            assertEquals(emptyList<Throwable>(), undelivered)
        } finally {
            // Puts the default error handler back for later tests.
            RxJavaPlugins.reset()
        }
    }
}
