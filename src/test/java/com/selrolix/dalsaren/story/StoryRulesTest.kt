/*
 * Robolectric tests of the story album against the stub server. They cover moving on to the next
 * story when one runs out and closing the album after the last, opening a story at a given recipe,
 * the story tag's catalog, whose recipe row starts a new album at that recipe, and the error for a
 * story the server lacks. open runs a new album through its start-up lifecycle. shownStory finds
 * only a resumed story page whose pager already has an adapter, so the tests wait for it before
 * they touch the pages.
 */
package com.selrolix.dalsaren.story

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.story.StoryAlbumTest.Companion.fragments
import com.selrolix.dalsaren.story.StoryAlbumTest.Companion.scrollTo
import com.selrolix.dalsaren.story.StoryAlbumTest.Companion.views
import com.selrolix.dalsaren.story.StoryAlbumTest.Companion.waitFor
import com.selrolix.dalsaren.ui.main.story.detail.StoryDetailDialogFragment
import com.selrolix.dalsaren.ui.story.StoryMainArgs
import com.selrolix.dalsaren.ui.story.StoryMainFragment
import com.selrolix.dalsaren.ui.story.StoryRecipeVideoFragment
import com.selrolix.dalsaren.ui.story.StoryTabLayout
import com.selrolix.dalsaren.ui.story.album.StoryAlbumActivity
import com.selrolix.dalsaren.ui.story.detail.StoryDetailRecipeView
import com.selrolix.dalsaren.ui.story.detail.StoryDetailTopView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StoryRulesTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    /**
     * setup() takes the activity through create, start and resume, so its fragments are attached
     * when this returns.
     */
    private fun open(intent: android.content.Intent) = Robolectric.buildActivity(StoryAlbumActivity::class.java, intent).setup().get()

    /** The shown story page once its pages are built. */
    private fun shownStory(album: StoryAlbumActivity): StoryMainFragment? =
        fragments(album.supportFragmentManager).filterIsInstance<StoryMainFragment>()
            .firstOrNull { it.isResumed && it.requireView().findViewById<ViewPager2>(R.id.viewPager2).adapter != null }

    @Test
    fun theEndOfAStoryOpensTheNextAndTheLastClosesTheAlbum() {
        // The album gets two stories and starts at the first; the advanceToNext calls below pass
        // one less than the numbers given here.
        val list = listOf(StoryMainArgs("3001", 6), StoryMainArgs("3002", 4))
        val album = open(StoryAlbumActivity.createIntent(RuntimeEnvironment.getApplication(),
            StoryAlbumActivity.StoryAlbumActivityArgs(list, list[0], "home_feed")))
        assertTrue(waitFor { shownStory(album)?.args?.storyId == "3001" })
        // The progress bar runs out on the story's last page.
        shownStory(album)!!.requireView().findViewById<StoryTabLayout>(R.id.tabLayout).advanceToNext(5)
        // Running out on the first story's last page moves the album to the next story in its
        // list.
        assertTrue(waitFor { shownStory(album)?.args?.storyId == "3002" })
        shownStory(album)!!.requireView().findViewById<StoryTabLayout>(R.id.tabLayout).advanceToNext(3)
        // The second story is the last in the list, so running out closes the album. This is
        // checked at once with no waitFor, so the finish has to happen within the advanceToNext
        // call.
        assertTrue(album.isFinishing)
    }

    @Test
    fun aStoryOpenedAtARecipeShowsThatRecipesPage() {
        val album = open(StoryAlbumActivity.createIntentFromStory(RuntimeEnvironment.getApplication(),
            StoryMainArgs("3001", recipeId = "100019"), "search"))
        assertTrue(waitFor { shownStory(album) != null })
        val pager = shownStory(album)!!.requireView().findViewById<ViewPager2>(R.id.viewPager2)
        // The stub server's data for story 3001 puts recipe 100019 at index 4, the fifth page.
        assertTrue(waitFor { pager.currentItem == 4 })
    }

    @Test
    fun theStoryTagOpensItsCatalogWhoseRecipeOpensTheAlbumThere() {
        val album = open(StoryAlbumActivity.createIntentFromStory(RuntimeEnvironment.getApplication(), StoryMainArgs("3001"), "url"))
        assertTrue(waitFor { shownStory(album) != null })
        // Setting currentItem switches to page 1, the recipe page, without a swipe.
        shownStory(album)!!.requireView().findViewById<ViewPager2>(R.id.viewPager2).currentItem = 1
        lateinit var video: StoryRecipeVideoFragment
        assertTrue(waitFor {
            video = fragments(album.supportFragmentManager).filterIsInstance<StoryRecipeVideoFragment>()
                .firstOrNull { it.isResumed } ?: return@waitFor false
            true
        })
        // The tag opens the catalog as a StoryDetailDialogFragment, found through the activity's
        // fragment manager.
        video.requireView().findViewById<View>(R.id.story_tag).performClick()
        // The catalog lists the story's four recipes (not its image and video pages).
        lateinit var catalog: View
        assertTrue(waitFor {
            catalog = fragments(album.supportFragmentManager).filterIsInstance<StoryDetailDialogFragment>()
                .firstOrNull()?.view ?: return@waitFor false
            // The wait ends once the dialog's view exists and its Epoxy list holds exactly four
            // recipe models.
            views(catalog).filterIsInstance<RecyclerView>().any { rv ->
                (rv.adapter as? EpoxyControllerAdapter)?.copyOfModels.orEmpty().count { it is StoryDetailRecipeView } == 4
            }
        })
        // Its top: the story's name, recipe count and description, one under another.
        assertTrue(scrollTo(catalog) { it is StoryDetailTopView })
        // The top model binds only after it is scrolled into view, so the wait is for its title
        // text.
        assertTrue(waitFor { catalog.findViewById<TextView>(R.id.tv_detail_title)?.text?.isNotEmpty() == true })
        val top = listOf(R.id.tv_detail_title, R.id.tv_detail_desc, R.id.tv_detail_sub_desc).map { catalog.findViewById<TextView>(it) }
        assertEquals(listOf("一周快手晚餐", "4菜谱", "下班半小时开饭"), top.map { it.text.toString() })
        // bottom and top are measured within each view's parent, so each view has to end at or
        // above where the next one starts.
        assertTrue(top.zipWithNext().all { (above, below) -> above.bottom <= below.top })
        assertTrue(scrollTo(catalog) { it is StoryDetailRecipeView && it.model.recipeId == "100019" })
        assertTrue(waitFor { views(catalog).any { it is TextView && it.text.toString() == "香气扑鼻的葱油拌面" } })
        var row = views(catalog).first { it is TextView && it.text.toString() == "香气扑鼻的葱油拌面" }
        // Climbs from the text to the RecyclerView's direct child, the row that takes the click.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        val next = shadowOf(album).nextStartedActivity
        // The new album's arguments are read back from the intent extra under this key.
        val args = next.getParcelableExtra<StoryAlbumActivity.StoryAlbumActivityArgs>("lc_baseactivity_args")!!
        // The new album starts at the same story, opened at the tapped recipe.
        assertEquals(StoryMainArgs("3001", recipeId = "100019"), args.initStory)
    }

    @Test
    fun aStoryTheServerLacksShowsItsErrorAndNoPages() {
        val album = open(StoryAlbumActivity.createIntentFromStory(RuntimeEnvironment.getApplication(), StoryMainArgs("9999"), "url"))
        // Waits for any toast first, then checks that it carries the server's error text.
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() != null })
        assertEquals("story not found", ShadowToast.getTextOfLatestToast())
        // The story page is still added after the error, but it holds no items.
        val story = fragments(album.supportFragmentManager).filterIsInstance<StoryMainFragment>().first()
        assertTrue(story.viewModel.storyItems.isEmpty())
    }
}
