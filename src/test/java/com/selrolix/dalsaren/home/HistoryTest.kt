/*
 * Robolectric tests of the collect tab's history page. Each test opens recipes from the home feed
 * and lets RecipeVideoActivity record them in the Room history table. It then opens the history
 * page, reads the feed ids from the page's MvRx view model and deletes entries through the edit
 * bar. Each check is made against both the view model state and the table itself, which stored
 * reads on a separate thread.
 */
package com.selrolix.dalsaren.home

import android.view.View
import android.widget.TextView
import com.airbnb.mvrx.withState
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.home.FlowOpenTest.Companion.itemView
import com.selrolix.dalsaren.home.HomeFeedTest.Companion.flowPage
import com.selrolix.dalsaren.home.HomeFeedTest.Companion.loaded
import com.selrolix.dalsaren.persistence.sqlitedb.getRecipeDataBase
import com.selrolix.dalsaren.ui.main.collect.TabCollectFragment
import com.selrolix.dalsaren.ui.main.collect.basic.CollectView_
import com.selrolix.dalsaren.ui.main.collect.history.HistoryFragment
import com.selrolix.dalsaren.ui.main.flow.views.RecipeView_
import com.selrolix.dalsaren.ui.main.home.HomeActivity
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()

        /** The recipe ids the history table holds (Room refuses the main thread). */
        fun stored(): List<String?> {
            var ids = emptyList<String?>()
            // join blocks until the query finishes and also makes the thread's write to ids
            // visible here.
            thread { ids = getRecipeDataBase().recipeHistoryDao().getRecipeHistory().map { it.id } }.join()
            return ids
        }
    }

    /** The database outlives a test in this JVM: each test starts with no history. */
    @Before
    fun noHistory() = thread { getRecipeDataBase().clearAllTables() }.join()

    /** Opens a recipe from the home feed the way a tap does, until its page has recorded it. */
    private fun openFromFeed(home: HomeActivity, recipeId: String) {
        // "-1" is the default home feed's category id.
        val feed = flowPage(home, "-1")
        waitUntil("the home feed") { loaded(feed) }
        // Finds the feed row whose RecipeView_ holds the recipe and taps it, which starts the
        // video screen by intent.
        itemView(feed.recyclerView) { it is RecipeView_ && it.recipe.id == recipeId }.performClick()
        // The shadow only records the started intent, so the activity is built from that intent
        // here; setup runs create, start and resume, which lets its own code write the history
        // row.
        val video = Robolectric.buildActivity(RecipeVideoActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        // Polls the table until the row appears, so the open is recorded before the test moves on.
        waitUntil("$recipeId in the history") { recipeId in stored() }
        // Ends the activity's lifecycle before control goes back to home.
        video.pause().stop().destroy()
    }

    /** The collect tab's history page. */
    private fun historyPage(home: HomeActivity): HistoryFragment {
        home.findViewById<View>(R.id.menu_collect).performClick()
        // Lets the tab switch's fragment transaction run, so the "2"-tagged fragment exists.
        ShadowLooper.idleMainLooper()
        val collect = home.supportFragmentManager.findFragmentByTag("2") as TabCollectFragment
        collect.viewPager.currentItem = TabCollectFragment.HISTORY
        // Lets the pager create the history page; single() then fails if that page is missing or
        // doubled.
        ShadowLooper.idleMainLooper()
        return collect.childFragmentManager.fragments.filterIsInstance<HistoryFragment>().single()
    }

    /**
     * withState reads the view model's current state at once; only the feed ids are kept.
     */
    private fun ids(history: HistoryFragment) = withState(history.viewModel) { s -> s.feeds.map { it.id } }

    @Test
    fun historyListsTheRecipesOpenedAndCanBeCleared() {
        val home = AppLauncher.openHome()
        openFromFeed(home, "100003")
        val history = historyPage(home)
        waitUntil("the history page's list") { ids(history).isNotEmpty() }
        assertEquals(listOf("100003"), ids(history))

        // a long press starts editing with that item checked (here: all of them); delete clears the list
        itemView(history.recyclerView) { true }.performLongClick()
        // "取消全选" appears once every item is checked, which here means the single entry.
        waitUntil("the edit bar") { history.requireView().findViewById<TextView>(R.id.tab_select_all).text == "取消全选" }
        history.requireView().findViewById<View>(R.id.tab_delete).performClick()
        waitUntil("an empty history") { ids(history).isEmpty() }
        // The table is empty too, so the delete reached the database and not just the list.
        assertEquals(emptyList<String>(), stored())
    }

    @Test
    fun historyListsNewestFirstAndDeletesOnlyTheCheckedOnes() {
        val home = AppLauncher.openHome()
        openFromFeed(home, "100003")
        openFromFeed(home, "100004")
        val history = historyPage(home)
        waitUntil("the history page's list") { ids(history).size == 2 }
        // The recipe opened last comes first.
        assertEquals(listOf("100004", "100003"), ids(history))

        // A long press on 100003 checks only that item, leaving 100004 unchecked.
        itemView(history.recyclerView) { it is CollectView_ && it.item.id == "100003" }.performLongClick()
        // Delete is enabled only once an item is checked.
        waitUntil("the edit bar") { history.requireView().findViewById<View>(R.id.tab_delete).isEnabled }
        history.requireView().findViewById<View>(R.id.tab_delete).performClick()
        waitUntil("the shorter history") { ids(history).size == 1 }
        assertEquals(listOf("100004"), ids(history))
        assertEquals(listOf("100004"), stored())
    }
}
