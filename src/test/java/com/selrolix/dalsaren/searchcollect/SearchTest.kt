/*
 * Drives recipe and album search under Robolectric against the stub server's data set. An empty
 * query stays on the search home, and a word lists its results a page at a time. A word without
 * matches gives an empty row followed by recommendations. Typing shows suggestions that feed the
 * search history, and an album result opens its story album screen. Each test enters through
 * home's search box and waits for the nav host to change from SearchFragment to
 * SearchResultFragment. Results are read from the SearchResultAdapter's data, and drawn rows are
 * used only where a tap is needed.
 */
package com.selrolix.dalsaren.searchcollect

import androidx.recyclerview.widget.RecyclerView
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.ui.search.SearchActivity
import com.selrolix.dalsaren.ui.search.SearchFragment
import com.selrolix.dalsaren.ui.search.result.SearchResultAdapter
import com.selrolix.dalsaren.ui.search.result.SearchResultAdapterItem
import com.selrolix.dalsaren.ui.search.result.SearchResultFragment
import com.selrolix.dalsaren.ui.story.album.StoryAlbumActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    /** Home's search box opens the search screen. */
    private fun openSearch(): SearchActivity {
        val home = AppLauncher.openHome()
        home.findViewById<android.view.View>(R.id.search).performClick()
        return startedActivity(home, SearchActivity::class.java)
    }

    /**
     * Blocks until the nav host's primary fragment is the search home, then returns it.
     */
    private fun searchHome(activity: SearchActivity): SearchFragment {
        assertTrue(waitFor { navFragment(activity) is SearchFragment })
        return navFragment(activity) as SearchFragment
    }

    @Test
    fun aWordListsMatchingRecipesPagedAndAnEmptyQueryIsNotSent() {
        val activity = openSearch()
        val home = searchHome(activity)
        val edit = editTextIn(home.searchView!!)

        // typeAndEnter has already idled the looper, so the check that the search home is still
        // shown needs no wait.
        edit.typeAndEnter("")
        assertTrue(navFragment(activity) is SearchFragment)

        // Every recipe of the data set is "简单": 20 results, 15 a page.
        edit.typeAndEnter("简单")
        assertTrue(waitFor { navFragment(activity) is SearchResultFragment })
        val result = navFragment(activity) as SearchResultFragment
        val adapter = result.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter as SearchResultAdapter
        assertTrue(waitFor { adapter.data.isNotEmpty() })
        // With 20 matches and 15 per page, the first page holds 15 NormalRecipe items and the
        // second adds the remaining 5.
        assertEquals(15, adapter.data.count { it is SearchResultAdapterItem.NormalRecipe })

        // Starts the adapter's load-more module directly instead of scrolling to the end.
        adapter.loadMoreModule.loadMoreToLoading()
        assertTrue(waitFor { adapter.data.size == 20 })
        // All 20 items must be NormalRecipe, so no other item type may sit in data after the
        // second page.
        assertTrue(adapter.data.all { it is SearchResultAdapterItem.NormalRecipe })
    }

    @Test
    fun aWordWithoutMatchesShowsTheEmptyRowAndRecommendations() {
        val activity = openSearch()
        editTextIn(searchHome(activity).searchView!!).typeAndEnter("火锅")
        assertTrue(waitFor { navFragment(activity) is SearchResultFragment })
        val adapter = (navFragment(activity) as SearchResultFragment).requireView()
            .findViewById<RecyclerView>(R.id.recycler_view).adapter as SearchResultAdapter
        assertTrue(waitFor { adapter.data.isNotEmpty() })
        // A word with no matches puts an Empty item at index 0, with at least one RecommendRecipe
        // somewhere in the data.
        assertTrue(adapter.data[0] is SearchResultAdapterItem.Empty)
        assertTrue(adapter.data.any { it is SearchResultAdapterItem.RecommendRecipe })
    }

    @Test
    fun suggestionsShowWhileTypingAndHistoryIsKeptAndCleared() {
        val activity = openSearch()
        val home = searchHome(activity)
        val suggestions = home.requireView().findViewById<android.view.View>(R.id.suggestionRecyclerView)
        // setText alone, without Enter, is what brings up the suggestions.
        editTextIn(home.searchView!!).setText("番茄")
        assertTrue(waitFor { viewWithText(suggestions, "番茄炒蛋") != null })

        // Tapping a suggestion runs the search as well, and that search is what the history
        // checked below must show.
        viewWithText(suggestions, "番茄炒蛋")!!.performClick()
        assertTrue(waitFor { navFragment(activity) is SearchResultFragment })

        // After going up, the search home is looked up again instead of reusing the earlier
        // fragment reference.
        activity.navController.navigateUp()
        assertTrue(waitFor { navFragment(activity) is SearchFragment })
        val again = navFragment(activity) as SearchFragment
        assertTrue(waitFor { viewWithText(again.requireView(), "最近搜索") != null })
        // the history's tags sit in their own flow layout, which may show them a layout pass after its header
        assertTrue(waitFor { viewWithText(again.requireView(), "番茄炒蛋") != null })

        // 清空 clears the history: both the 最近搜索 header and the saved word must disappear.
        viewWithText(again.requireView(), "清空")!!.performClick()
        assertTrue(waitFor { viewWithText(again.requireView(), "最近搜索") == null })
        assertNull(viewWithText(again.requireView(), "番茄炒蛋"))
    }

    @Test
    fun anAlbumWhoseNameMatchesIsFoundAndOpens() {
        val activity = openSearch()
        editTextIn(searchHome(activity).searchView!!).typeAndEnter("烘焙")
        assertTrue(waitFor { navFragment(activity) is SearchResultFragment })
        val list = (navFragment(activity) as SearchResultFragment).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(waitFor { (list.adapter as SearchResultAdapter).data.isNotEmpty() })
        // the story album 周末烘焙 comes first, then the recipes
        val album = (list.adapter as SearchResultAdapter).data[0] as SearchResultAdapterItem.NormalAlbum
        assertEquals("3002", album.storyId)
        assertTrue(waitFor { viewWithText(list, "合集·周末烘焙") != null })
        var row = viewWithText(list, "合集·周末烘焙")!!
        // Climbs from the title text to the row that is the list's direct child, so the click
        // lands on the whole row.
        while (row.parent != list) row = row.parent as android.view.View
        row.performClick()
        // The tap only records a start request, and the next started intent must name
        // StoryAlbumActivity.
        assertEquals(StoryAlbumActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
