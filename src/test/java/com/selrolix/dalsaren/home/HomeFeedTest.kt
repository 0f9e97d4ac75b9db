/*
 * Tests of the home tab's category pager and its flow pages against the stub server. flowPage
 * finds a category's FlowFragment among TabHomeFragment's child fragments, and feeds and loaded
 * read that page's MvRx state; other test classes import these helpers. The tests check the
 * category order, paging by cursor, a pull-to-refresh restart, one category's recipes, and the
 * members' tab prompt for a signed-in user.
 */
package com.selrolix.dalsaren.home

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.mvrx.withState
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.home.FlowOpenTest.Companion.itemView
import com.selrolix.dalsaren.ui.infrastructure.LCTabLayout
import com.selrolix.dalsaren.ui.main.flow.FlowFeed
import com.selrolix.dalsaren.ui.main.flow.FlowFragment
import com.selrolix.dalsaren.ui.main.flow.views.MemberPromptView_
import com.selrolix.dalsaren.ui.main.home.HomeActivity
import com.selrolix.dalsaren.ui.main.home.TabHomeFragment
import com.selrolix.dalsaren.ui.prime.PrimeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()

        fun flowPage(home: HomeActivity, categoryId: String): FlowFragment {
            val tab = home.supportFragmentManager.findFragmentByTag("0") as TabHomeFragment
            var page: FlowFragment? = null
            // Matches on the fragment's arg.id and polls until a page for that category is among
            // the tab's child fragments.
            waitUntil("the flow page $categoryId") {
                page = tab.childFragmentManager.fragments.filterIsInstance<FlowFragment>()
                    .firstOrNull { it.arg.id == categoryId }
                page != null
            }
            return page!!
        }

        fun feeds(page: FlowFragment) = withState(page.viewModel) { it.feeds }
        /**
         * Both an empty list and a load in progress count as not loaded, so an ongoing refresh is
         * not taken as finished.
         */
        fun loaded(page: FlowFragment) = withState(page.viewModel) { it.feeds.isNotEmpty() && !it.isLoading }
    }

    @Test
    fun categoryTabsAndFeedLoadPageOnScrollAndRefresh() {
        val home = AppLauncher.openHome()
        val tab = home.supportFragmentManager.findFragmentByTag("0") as TabHomeFragment
        waitUntil("the server's categories") { tab.pagerAdapter.categories.size > 2 }
        // the follow and the default feed first, then the server's categories in its order, the members' tab last
        assertEquals(listOf("-3", "-1", "101", "102", "103", "104", "700000002"), tab.pagerAdapter.categories.map { it.id })

        val feed = flowPage(home, "-1")
        waitUntil("the first page of the home feed") { loaded(feed) }
        val first = feeds(feed)
        // The default feed's first page starts with a banner.
        assertTrue(first.first() is FlowFeed.Banner)
        // The cursor the first page leaves; seeing the same value after the refresh shows the
        // refresh started over.
        assertEquals("10", withState(feed.viewModel) { it.cursor })

        // scrolling to the end binds the load-more footer, which fetches the next page
        feed.recyclerView.scrollToPosition(feed.recyclerView.adapter!!.itemCount - 1)
        waitUntil("the second page") { feeds(feed).size > first.size && loaded(feed) }
        // The second page is appended, and the first page's items keep their order.
        assertEquals(first.map { it.id }, feeds(feed).take(first.size).map { it.id })

        // pull to refresh (at the top of the list) starts over from the first page
        feed.recyclerView.scrollToPosition(0)
        ShadowLooper.idleMainLooper()
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling its
        // onRefresh directly stands in for the pull gesture.
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (refresh.get(feed.swipeRefreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        ShadowLooper.idleMainLooper()
        // Equal size to the first page means the second page was dropped rather than kept.
        waitUntil("the reloaded first page") { loaded(feed) && feeds(feed).size == first.size }
        assertEquals("10", withState(feed.viewModel) { it.cursor })
    }

    /** Opens home, picks its top tab at [index] once the server's categories are in, and waits for that tab's feed. */
    private fun openTopTab(index: Int, categoryId: String): Pair<HomeActivity, FlowFragment> {
        val home = AppLauncher.openHome()
        val tab = home.supportFragmentManager.findFragmentByTag("0") as TabHomeFragment
        // Waits until the categories list has an entry at index before selecting it.
        waitUntil("the server's categories") { tab.pagerAdapter.categories.size > index }
        home.findViewById<LCTabLayout>(R.id.lc_tabs).currentTab = index
        val page = flowPage(home, categoryId)
        waitUntil("the tab's feed") { loaded(page) }
        return home to page
    }

    @Test
    fun categoryTabListsThatCategorysRecipes() {
        // Index 2 is "101", the first server category.
        val page = openTopTab(2, "101").second
        val names = feeds(page).map { (it as FlowFeed.FlowRecipeVideo).name }
        // All eight recipes of category 101, in the server's order.
        assertEquals(listOf("番茄炒蛋", "青椒肉丝", "宫保鸡丁", "麻婆豆腐", "红烧肉", "土豆炖牛腩", "葱油拌面", "可乐鸡翅"), names)
    }

    @Test
    fun membersTabPromptsANonMemberAndOpensPrime() {
        StubServer.login("13900000002")
        // Index 6 is "700000002", the members' tab, last in the list.
        val (home, page) = openTopTab(6, "700000002")
        assertTrue(feeds(page).first() is FlowFeed.MemberPromptModel)
        // The tap goes to main_card_vip_layout inside the prompt row, not to the row as a whole.
        itemView(page.recyclerView) { it is MemberPromptView_ }.findViewById<View>(R.id.main_card_vip_layout).performClick()
        assertEquals(PrimeActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }
}
