/*
 * Checks the collect tab's search. Two recipes are collected through the server, the search screen
 * opens on its tag page, and typing 肉 and entering moves it to the results page. The results must
 * show the collected 红烧肉 and leave out 青椒肉丝, which matches but is not collected, as well as 可乐鸡翅.
 */
package com.selrolix.dalsaren.searchcollect

import android.view.View
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.ui.main.collect.TabCollectFragment
import com.selrolix.dalsaren.ui.search.SearchView
import com.selrolix.dalsaren.ui.search.collect.SearchCollectActivity
import com.selrolix.dalsaren.ui.search.collect.SearchCollectFragment
import com.selrolix.dalsaren.ui.search.collect.tag.CollectTagFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CollectSearchTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    @Test
    fun theCollectedRecipesSearchFindsACollectedRecipe() {
        val sk = StubServer.login("13800000051")
        // Collects both recipes through AlbumTest's serverPost before home opens.
        for (id in listOf("100005", "100020")) AlbumTest.serverPost("recipe_collect/create.json", "recipe_id=$id&sk=$sk")
        val home = AppLauncher.openHome()
        home.findViewById<View>(R.id.menu_collect).performClick()
        ShadowLooper.idleMainLooper()
        // single() fails unless exactly one collect tab is attached.
        val tab = home.supportFragmentManager.fragments.filterIsInstance<TabCollectFragment>().single()
        tab.requireView().findViewById<View>(R.id.searchView).performClick()
        // The tap waits for the filter popup to close before it starts the search screen.
        assertTrue(waitFor { org.robolectric.Shadows.shadowOf(home).peekNextStartedActivity() != null })
        val search = startedActivity(home, SearchCollectActivity::class.java)
        // The search screen first shows its tag page, where the query is typed.
        assertTrue(waitFor { navFragment(search) is CollectTagFragment })
        val tags = navFragment(search)!!.requireView()
        editTextIn(tags.findViewById<SearchView>(R.id.search_bar_view)).typeAndEnter("肉")

        // Entering the query swaps the nav fragment for the results page.
        assertTrue(waitFor { navFragment(search) is SearchCollectFragment })
        val results = navFragment(search)!!.requireView()
        // 红烧肉 is collected; 青椒肉丝 matches too but is not.
        val shown = { AppLauncher.screenText(results).joinToString() }
        assertTrue(waitFor { shown().contains("红烧肉") })
        // Checked once the wait for 红烧肉 is over, so the results have loaded.
        assertFalse(shown().contains("青椒肉丝"))
        assertFalse(shown().contains("可乐鸡翅"))
    }
}
