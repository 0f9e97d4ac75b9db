/*
 * Walks from home search to the category screen. It checks the category list, switches to a
 * ranking and back, and opens a sub-category's search results. The ranking check compares the
 * shown names with the first name read straight from the server's ranking JSON, and the results
 * must equal a fixed list of three recipes in order. Going back from the results must bring the
 * category page back.
 */
package com.selrolix.dalsaren.searchcollect

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.ui.recipe.category.AllCategoryFragment
import com.selrolix.dalsaren.ui.recipe.category.RecipeCategoryActivity
import com.selrolix.dalsaren.ui.search.SearchActivity
import com.selrolix.dalsaren.ui.search.result.SearchResultAdapter
import com.selrolix.dalsaren.ui.search.result.SearchResultAdapterItem
import com.selrolix.dalsaren.ui.search.result.SearchResultFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CategoryTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    @Test
    fun allCategoriesAndSubCategoriesListAndOpenTheirRecipes() {
        val home = AppLauncher.openHome()
        home.findViewById<View>(R.id.search).performClick()
        val search = startedActivity(home, SearchActivity::class.java)
        // A lambda, so each call looks up the current nav fragment's view anew.
        val searchHome = { navFragment(search)?.view }
        assertTrue(waitFor { searchHome()?.let { viewWithText(it, "全部分类") } != null })
        viewWithText(searchHome()!!, "全部分类")!!.performClick()

        val categories = startedActivity(search, RecipeCategoryActivity::class.java)
        assertTrue(waitFor { navFragment(categories) is AllCategoryFragment })
        val page = navFragment(categories)!!.requireView().findViewById<View>(R.id.allFragment)
        // Each category with its sub-categories.
        assertTrue(waitFor { viewWithText(page, "烘焙甜点") != null })
        // Top categories and their sub-categories; assertNotNull puts the missing name in its
        // failure message.
        for (name in listOf("家常菜", "炒菜", "炖菜", "汤羹", "清汤", "浓汤", "烘焙甜点")) {
            assertNotNull(name, viewWithText(page, name))
        }

        // A ranking in the left column shows its ranked recipes instead of the category page.
        val screen = navFragment(categories)!!.requireView()
        assertTrue(waitFor { viewWithText(screen.findViewById(R.id.parentCategoryRecyclerView), "人气榜") != null })
        (viewWithText(screen.findViewById(R.id.parentCategoryRecyclerView), "人气榜")!!.parent as View).performClick()
        // The first name in the hot ranking's JSON is what the ranking column must show.
        val top = Regex("\"name\": *\"([^\"]+)\"").find(java.net.URL("http://127.0.0.1:${StubServer.port}/ranking/paged_recipes.json?ident=hot").readText())!!.groupValues[1]
        // The category page must hide while the ranking shows.
        assertTrue(waitFor { page.visibility == View.GONE && viewWithText(screen.findViewById(R.id.rankFragment), top) != null })
        (viewWithText(screen.findViewById(R.id.parentCategoryRecyclerView), "全部分类")!!.parent as View).performClick()
        // Choosing 全部分类 again brings the category page back.
        assertTrue(waitFor { page.visibility == View.VISIBLE })

        viewWithText(page, "炖菜")!!.performClick()
        assertTrue(waitFor { navFragment(categories) is SearchResultFragment })
        // The cast fails if the results list uses another adapter.
        val adapter = navFragment(categories)!!.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter as SearchResultAdapter
        assertTrue(waitFor { adapter.data.isNotEmpty() })
        // Compared in order, and each item must be a NormalRecipe or the cast throws.
        assertEquals(listOf("红烧肉", "土豆炖牛腩", "可乐鸡翅"),
            adapter.data.map { (it as SearchResultAdapterItem.NormalRecipe).apiRecipe.name })
        // Back from the results, the categories show again.
        categories.onBackPressed()
        // Back must restore the category page with its sub-categories.
        assertTrue(waitFor { navFragment(categories)?.view?.let { viewWithText(it, "炖菜") } != null })
    }
}
