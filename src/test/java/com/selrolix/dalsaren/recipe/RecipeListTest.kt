/*
 * Follows navigation between recipes on the video page, using the helpers in RecipePages. It opens
 * the first feed recipe, taps a row in its detail list, builds the started RecipeVideoActivity and
 * reads the shown title. Each waitFor returns the title only once it matches, so a wrong or late
 * title ends in a timeout error.
 */
package com.selrolix.dalsaren.recipe

import android.widget.TextView
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.ui.recipe.author.RecipeAuthorDialogFragment
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.AuthorItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.RecipeTrendingRecommendationItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RecipeListTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    /**
     * Reads the title on the play page of whichever recipe the pager currently shows.
     */
    private fun title(page: com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity) =
        playPage(currentRecipe(page)).requireView().findViewById<TextView>(R.id.title_text).text.toString()

    @Test
    fun relatedRecipeOpensAndSwipesToNextAndPreviousOfItsList() {
        val first = openRecipeFromFeed()
        // The recipe page lists related recipes; the second one is tapped.
        tapDetailRow(detailPage(currentRecipe(first)), RecipeTrendingRecommendationItem::class.java, 1)
        val page = openVideoPage(shadowOf(first).nextStartedActivity)
        assertEquals("宫保鸡丁", waitFor { title(page).takeIf { it == "宫保鸡丁" } })
        val at = page.binding.pager.currentItem
        // The page opens at pager position 1, the index of the tapped related recipe, so both a
        // next and a previous recipe exist.
        assertEquals(1, at)
        // Swiping on moves to the next recipe of that list, swiping back to the previous one.
        page.binding.pager.currentItem = at + 1
        assertEquals("麻婆豆腐", waitFor { title(page).takeIf { it == "麻婆豆腐" } })
        // Steps back through at before going to at - 1, moving one page at a time.
        page.binding.pager.currentItem = at
        page.binding.pager.currentItem = at - 1
        assertEquals("青椒肉丝", waitFor { title(page).takeIf { it == "青椒肉丝" } })
    }

    @Test
    fun authorDialogOpensFromRecipePageWithTheAuthorsRecipes() {
        val first = openRecipeFromFeed()
        val recipe = currentRecipe(first)
        tapDetailRow(detailPage(recipe), AuthorItem::class.java)
        // The author dialog is a nested child fragment, so all fragments under the recipe page are
        // searched for one that has a view.
        val dialog = waitFor { recipe.childFragmentManager.allFragments().filterIsInstance<RecipeAuthorDialogFragment>().firstOrNull { it.view != null } }
        val texts = waitFor { AppLauncher.screenText(dialog.requireView()).takeIf { t -> t.any { "番茄炒蛋" in it } } }
        assertTrue(texts.toString(), "灶台小王" in texts)
        // A recipe of the author opens on the video page.
        val grid = findAll(dialog.requireView(), androidx.recyclerview.widget.RecyclerView::class.java).first()
        (0 until grid.childCount).map { grid.getChildAt(it) }.first { findText(it, "青椒肉丝") != null }.performClick()
        val page = openVideoPage(shadowOf(first).nextStartedActivity)
        assertEquals("青椒肉丝", waitFor { title(page).takeIf { it == "青椒肉丝" } })
    }
}
