/*
 * Drives the collect feature end to end under Robolectric against a stub HTTP server. One test
 * collects a recipe from its video page, finds it on the collect tab's all page, removes it
 * through the long-press selection, and then asks the server whether it is still collected. The
 * other seeds two collects and a note through the server and checks that the 做过的 filter keeps only
 * the noted recipe. Both wait on the app's asynchronous loading with waitFor, which idles the main
 * looper between polls. The companion starts the server once for the class and holds helpers that
 * other test classes reuse.
 */
package com.selrolix.dalsaren.searchcollect

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.ui.infrastructure.LCTabLayout
import com.selrolix.dalsaren.ui.main.collect.TabCollectFragment
import com.selrolix.dalsaren.ui.main.collect.album.AlbumPopWindows
import com.selrolix.dalsaren.ui.main.collect.all.AllCollectFragment
import com.selrolix.dalsaren.ui.main.home.HomeActivity
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import com.selrolix.dalsaren.ui.video.fragment.VideoHorizontalFragment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CollectTest {
    companion object {
        /**
         * Runs once before any test of the class, so the server is up before any login or request;
         * serverGet builds its URL from the port the server reports.
         */
        @BeforeClass @JvmStatic fun server() = StubServer.start()

        /**
         * Returns the whole body of a GET on the stub server as text; callers match on that raw
         * JSON text instead of parsing it.
         */
        fun serverGet(path: String): String =
            java.net.URL("http://127.0.0.1:${StubServer.port}/$path").readText()

        /** The collect tab's "all" page, opened from the home bottom bar. */
        fun allCollects(home: HomeActivity): AllCollectFragment {
            // The click only starts the switch to the collect tab; its fragments appear after the
            // looper runs, so they are polled for below.
            home.findViewById<View>(R.id.menu_collect).performClick()
            var page: AllCollectFragment? = null
            assertTrue(waitFor {
                // Searches home's fragments for the collect tab, then that tab's child fragments
                // for an all page whose view exists; page stays null until both are found, which
                // keeps the loop going.
                page = home.supportFragmentManager.fragments.filterIsInstance<TabCollectFragment>().firstOrNull()
                    ?.childFragmentManager?.fragments?.filterIsInstance<AllCollectFragment>()?.firstOrNull { it.view != null }
                page != null
            })
            // waitFor returned true only once the lambda saw page non-null, so after the assertion
            // above the unwrap holds.
            return page!!
        }
    }

    @Test
    fun aRecipeIsCollectedListedInTheCollectTabAndUncollected() {
        // login returns the session key that the server query at the end passes as sk.
        val sk = StubServer.login("13800000031")
        val home = AppLauncher.openHome()

        // The recipe's page collects it.
        val video = Robolectric.buildActivity(RecipeVideoActivity::class.java,
            RecipeVideoActivity.newIntentWithArgs(home, VideoArgs(recipeId = "100005"))).setup().get()
        var recipe: VideoHorizontalFragment? = null
        assertTrue(waitFor {
            // The recipe fragment is looked up by its tag and counts only once its view exists,
            // because the collect button is found inside that view.
            recipe = video.supportFragmentManager.findFragmentByTag("f0") as? VideoHorizontalFragment
            recipe?.view != null
        })
        val collect = recipe!!.requireView().findViewById<TextView>(R.id.tvVideoCollect)
        collect.performClick()
        // The button's text changes only after the collect request has been handled, so polling
        // the text waits for the server's answer.
        assertTrue(waitFor { collect.text.toString() == "已收藏" })

        // The collect tab lists it.
        val page = allCollects(home)
        // The all page loads its list by itself, so the recipe's name is polled for instead of
        // being checked once.
        assertTrue(waitFor { viewWithText(page.requireView(), "红烧肉") != null })

        // A long press starts the selection with that recipe; "cancel collect" asks, then removes it.
        (viewWithText(page.requireView(), "红烧肉")!!.parent as View).let { row ->
            generateSequence(row) { it.parent as? View }.first { it.parent is RecyclerView }.performLongClick()
        }
        // The long press above goes to the row itself, found by walking up from the name's parent
        // to the RecyclerView's direct child; idling lets the selection mode it starts be drawn
        // before cancel_to is tapped.
        ShadowLooperIdle()
        page.requireView().findViewById<View>(R.id.cancel_to).performClick()
        // cancel_to only opens a confirm dialog; nothing is removed until its positive button is
        // pressed.
        confirmLatestDialog()
        assertTrue(waitFor { viewWithText(page.requireView(), "红烧肉") == null })
        // Checks the server side too: the raw JSON must contain is_collected set to false, matched
        // as exact text including the space after the colon.
        assertTrue(serverGet("recipe_collect/is_recipe_collected.json?recipe_id=100005&sk=$sk").contains("\"is_collected\": false"))
    }

    @Test
    fun theDoneFilterListsOnlyTheCollectedRecipeWithTheUsersNote() {
        val sk = StubServer.login("13800000032")
        // Seeds two collects and a note on 100003 straight through the server before home opens,
        // so the all page's first load already holds them.
        for (id in listOf("100002", "100003")) StubServer.post("recipe_collect/create.json", "sk=$sk&recipe_id=$id")
        StubServer.post("note/create.json", "sk=$sk&recipe_id=100003&text=done&ident=&mark_time=")
        val home = AppLauncher.openHome()
        val page = allCollects(home)
        assertTrue(waitFor { viewWithText(page.requireView(), "青椒肉丝") != null && viewWithText(page.requireView(), "宫保鸡丁") != null })

        // 做过的 in the 收藏 tab's filter keeps the recipe that the user wrote a note on, marked 已做过.
        val tab = home.supportFragmentManager.fragments.filterIsInstance<TabCollectFragment>().first()
        (tab.requireView().findViewById<LCTabLayout>(R.id.tab_layout).getTitleView(0).parent as View).performClick()
        // filterPopWindows is private, so it is read by reflection after the tab title's parent
        // has been tapped; the cast throws if the field holds another type.
        val filter = TabCollectFragment::class.java.getDeclaredField("filterPopWindows").apply { isAccessible = true }.get(tab) as AlbumPopWindows
        filter.tvDone.performClick()
        // After 做过的 is chosen, the recipe without a note must drop out, while the noted one stays
        // with its 已做过 mark.
        assertTrue(waitFor { viewWithText(page.requireView(), "青椒肉丝") == null })
        assertNotNull(viewWithText(page.requireView(), "宫保鸡丁"))
        assertNotNull(viewWithText(page.requireView(), "✌ 已做过"))
    }
}

/**
 * Idles the main looper once, for steps that have no condition to poll.
 */
private fun ShadowLooperIdle() = org.robolectric.shadows.ShadowLooper.idleMainLooper()
