/*
 * Robolectric tests of pinning recipes to the FloatingX floating window and of the check list that
 * opens from it. Recipes are pinned through the video page's share panel or straight through
 * PinHelper.togglePin. Each test then taps the floating window and builds CheckListActivity from
 * the intent Robolectric recorded, since Robolectric records started activities instead of
 * launching them. The pin table in the recipe database is the shared state: noPins empties it
 * before each test, and pinCount reads it after each tap. waitFor idles the main looper until
 * StubServer's answers have been applied.
 */
package com.selrolix.dalsaren.checklist

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.pelvetix.floatingx.FloatingX
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.persistence.sqlitedb.getRecipeDataBase
import com.selrolix.dalsaren.shareloginlib.SharePlatformModel
import com.selrolix.dalsaren.ui.recipe.checklist.CheckListActivity
import com.selrolix.dalsaren.model.recipe.PinRecipe
import com.selrolix.dalsaren.ui.recipe.checklist.CheckListFragment
import com.selrolix.dalsaren.ui.recipe.checklist.CheckListParentFragment
import com.selrolix.dalsaren.ui.recipe.checklist.PinHelper
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.CollectAlbumActivity
import com.selrolix.dalsaren.ui.share.ShareActivityArgs
import com.selrolix.dalsaren.ui.share.ShareDialogFragment
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import com.selrolix.dalsaren.util.SnackbarUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CheckListTest {
    companion object {
        /**
         * StubServer is started once, before any test of the class, because the pages opened here
         * load their data from it.
         */
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    /** The recipe's video page, opened with the intent the app builds for a recipe id. */
    private fun openVideoPage(id: String): RecipeVideoActivity {
        // A home activity is opened first so that RecipeVideoActivity.newIntent has a context to
        // build the recipe's intent from.
        val home = AppLauncher.openHome()
        // setup() takes the activity through create, start and resume, and the looper is then
        // idled so that work posted during startup runs before the page is used.
        val page = Robolectric.buildActivity(RecipeVideoActivity::class.java, RecipeVideoActivity.newIntent(home, id)).setup().get()
        ShadowLooper.idleMainLooper()
        return page
    }

    /** The video page's share panel, with the arguments its play page gives it, and taps the row that reads [label]. */
    private fun tapSharePanel(page: FragmentActivity, id: String, pinned: Boolean, label: String) {
        // Only the panel's pin row is tapped, so these WX share values just let the panel be built
        // as the play page builds it.
        val share = ShareActivityArgs(SharePlatformModel.WX(titleWx = "番茄炒蛋", shareSourceWx = "video_container", objectTypeWx = "recipe", shareTypeWx = "html"))
        // The tests pass pinned=false when they tap 加入浮窗 and pinned=true when they tap 移除,
        // matching the row each state is expected to show.
        val panel = ShareDialogFragment().withArgs(ShareDialogFragment.ShareArgs(id, "", pinned, true, share))
        // The looper is idled after show so the dialog's view exists before findText searches it.
        panel.show(page.supportFragmentManager, "share")
        ShadowLooper.idleMainLooper()
        // findText returns null when no shown view holds the label, so a missing row fails the
        // test here with a NullPointerException.
        findText(panel.requireView(), label)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * runBlocking waits for the suspend DAO call, so every test starts from an empty pin table and
     * the counts it asserts (0 to 3) are its own.
     */
    @Before fun noPins() = runBlocking { getRecipeDataBase().pinRecipeDao().clear() }

    /**
     * Reads the stored pin count synchronously, so assertions see what the last tap wrote to the
     * database.
     */
    private fun pinCount() = runBlocking { getRecipeDataBase().pinRecipeDao().getCount() }

    /**
     * FloatingX can still hold a view that is detached or hidden, so only an attached, VISIBLE
     * view counts as shown, and null means no window.
     */
    private fun floating(): View? = FloatingX.control().view?.takeIf { it.parent != null && it.visibility == View.VISIBLE }

    @Test
    fun recipePinnedAsFloatingWindowOpensCheckListAndUnpins() {
        val page = openVideoPage("100001")
        tapSharePanel(page, "100001", false, "加入浮窗")
        // The share panel's pin puts the recipe in the floating window of the video page.
        val window = waitFor("floating window") { floating() }
        // After the first pin, the table holds exactly one row.
        assertEquals(1, pinCount())
        // Tapping the floating window opens the check list of the pinned recipes.
        window.performClick()
        // nextStartedActivity takes the next intent Robolectric recorded and is null until the
        // click's work has started one, so waitFor retries it.
        val next = waitFor("check list intent") { shadowOf(page).nextStartedActivity }
        assertEquals(CheckListActivity::class.java.name, next.component?.className)
        // Unpinning from the same panel takes the floating window away.
        tapSharePanel(page, "100001", true, "移除")
        // waitFor stops only on a non-null value, so the hidden-window condition is turned into
        // true or null.
        waitFor("floating window hidden") { true.takeIf { floating() == null } }
        assertEquals(0, pinCount())
    }

    @Test
    fun checkListShowsPinnedIngredientsAndClosesWhenCheckedOff() {
        val page = openVideoPage("100001")
        tapSharePanel(page, "100001", false, "加入浮窗")
        waitFor("floating window") { floating() }.performClick()
        val intent: Intent = waitFor("check list intent") { shadowOf(page).nextStartedActivity }
        // The recorded intent is not launched by Robolectric, so the check list is built from it
        // by hand.
        val checkList = Robolectric.buildActivity(CheckListActivity::class.java, intent).setup().get()
        val page1 = waitFor("check list page") {
            // Pages are nested in the activity's fragments, so allFragments walks the child
            // managers too, and the first page with a view is the one shown.
            checkList.supportFragmentManager.allFragments().filterIsInstance<CheckListFragment>().firstOrNull { it.view != null }
        }
        // The pinned recipe's ingredients are listed.
        val list = page1.requireView().findViewById<RecyclerView>(R.id.detail_recycler)
        val texts = waitFor("ingredients") {
            // Laying the list out 1080 by 20000 pixels binds all its rows, so screenText sees
            // ingredients below the first screenful.
            layOutTall(list)
            // The loop waits until both an ingredient (番茄) and its amount (2个) are bound, not just
            // the recipe title.
            AppLauncher.screenText(list).takeIf { t -> "番茄" in t && "2个" in t }
        }
        assertTrue(texts.toString(), texts.any { "番茄炒蛋" in it })
        // Its nutrition row names each value, and no row shows the layouts' "Text".
        assertTrue(texts.toString(), texts.containsAll(listOf("热量", "碳水化合物", "脂肪", "蛋白质")) && checkList.getString(R.string.placeholder_text) !in texts)
        // The list reads on the screen's background, not on the theme's orange, and the page holds no stray snack bar views.
        assertEquals(checkList.getColor(R.color.screen_background_color), (page1.requireView().findViewById<View>(R.id.fl_check_list).background as ColorDrawable).color)
        assertTrue(checkList.findViewById<View>(R.id.snackbar_action) == null && checkList.findViewById<View>(R.id.snackbar_text) == null)
        // Checking the recipe off removes it; the emptied list closes.
        page1.requireView().findViewById<View>(R.id.check_list_delete).performClick()
        // Removing the only pinned recipe empties the list, so the activity is expected to finish
        // itself.
        waitFor("check list closed") { true.takeIf { checkList.isFinishing } }
        assertEquals(0, pinCount())
    }

    @Test
    fun aCollectedRecipeShowsCollectedAndStaysSoWhenTheCheckListComesBack() {
        // The recipe is collected on the server before it is pinned, using the session key
        // returned by login, so the check list loads it already collected.
        StubServer.post("recipe_collect/create.json", "sk=${StubServer.login("13800000091")}&recipe_id=100001")
        // Pinning through PinHelper skips the video page, and the home page then shows the window
        // for the stored pin.
        runBlocking { PinHelper().togglePin("100001", PinRecipe("100001")) }
        val home = AppLauncher.openHome()
        waitFor("floating window") { floating() }.performClick()
        // The controller is kept rather than only its activity, so the test can later drive the
        // lifecycle.
        val screen = Robolectric.buildActivity(CheckListActivity::class.java, waitFor("check list intent") { shadowOf(home).nextStartedActivity }).setup()
        val page = waitFor("check list page") { screen.get().supportFragmentManager.allFragments().filterIsInstance<CheckListFragment>().firstOrNull { it.view != null } }
        val collect = page.requireView().findViewById<TextView>(R.id.check_list_collect)
        // compoundDrawables[0] is the text's start drawable, and createdFromResId names the
        // resource it was loaded from.
        fun icon() = shadowOf(collect.compoundDrawables[0]).createdFromResId
        waitFor("collected icon") { true.takeIf { icon() == R.drawable.ic_home_collect_20 } }
        // Back from another screen, the page applies its theme again and keeps the icon.
        screen.pause().stop().restart().start().resume()
        assertEquals(R.drawable.ic_home_collect_20, icon())
    }

    @Test
    fun collectingFromTheCheckListShowsAReadableSnackBarThatOpensTheAlbumSheet() {
        StubServer.login("13800000092")
        // The image URL is given so the album sheet's arguments can be checked against it at the
        // end.
        runBlocking { PinHelper().togglePin("100001", PinRecipe("100001", imageUrl = "http://img/100001.jpg")) }
        val home = AppLauncher.openHome()
        waitFor("floating window") { floating() }.performClick()
        val checkList = Robolectric.buildActivity(CheckListActivity::class.java, waitFor("check list intent") { shadowOf(home).nextStartedActivity }).setup().get()
        val page = waitFor("check list page") { checkList.supportFragmentManager.allFragments().filterIsInstance<CheckListFragment>().firstOrNull { it.view != null } }
        (page.requireView().findViewById<View>(R.id.check_list_collect).parent as View).performClick()
        // SnackbarUtils keeps a reference to the snack bar it showed, and the bar counts only once
        // its view is attached to a parent.
        val bar = waitFor("snack bar") { SnackbarUtils.snackbarRef?.get()?.view?.takeIf { it.parent != null } }
        // The bar keeps its white block; its action's word, not the bar, takes the theme's colour.
        assertEquals(R.drawable.shape_rect_white, shadowOf(bar.background).createdFromResId)
        assertEquals(lightColors.primary, bar.findViewById<TextView>(R.id.snackbar_action).currentTextColor)
        // Its action opens the album sheet for the collected recipe.
        bar.findViewById<View>(R.id.snackbar_action).performClick()
        // The album activity is built from the recorded intent, and its args carry what the snack
        // bar's action passed.
        val args = Robolectric.buildActivity(CollectAlbumActivity::class.java, shadowOf(checkList).nextStartedActivity).setup().get().args
        // The album sheet gets the recipe's id and image URL and the origin recipe_todo.
        assertEquals(listOf("100001", "http://img/100001.jpg", "recipe_todo"), listOf(args.recipeId, args.recipeImageUrl, args.from))
    }

    @Test
    fun aFourthPinIsRefusedWhileUnpinningAlwaysWorks() {
        val pins = PinHelper()
        fun toggle(id: String): Triple<Int, String, Boolean> {
            // Each toggle pins an unpinned id or unpins a pinned one.
            runBlocking { pins.togglePin(id, PinRecipe(id)) }
            // The looper is idled so resultLiveData's posted value is delivered before it is read.
            ShadowLooper.idleMainLooper()
            return pins.resultLiveData.value!!
        }
        // As the asserts trace it, the Triple holds a result code, a message and whether the
        // recipe is now pinned, so each of the first three pins gives (1, "", true).
        listOf("100001", "100002", "100003").forEach { assertEquals(Triple(1, "", true), toggle(it)) }
        // The fourth pin is refused with code 0 and its message, and it stays unpinned.
        assertEquals(Triple(0, "浮窗中最多可加入三个菜谱", false), toggle("100004"))
        assertEquals(3, pinCount())
        // Unpinning at the limit still succeeds, with false now meaning unpinned, and the count
        // drops from 3 to 2.
        assertEquals(Triple(1, "", false), toggle("100002"))
        assertEquals(2, pinCount())
    }

    @Test
    fun checkingOffTheMiddleOfThreeRecipesShowsTheNextOne() {
        runBlocking {
            listOf("100001", "100002", "100003").forEachIndexed { i, id -> PinHelper().togglePin(id, PinRecipe(id, 1000L * (i + 1))) }
        }
        // The home page shows the floating window of the pins; its tap opens them, newest first.
        val home = AppLauncher.openHome()
        waitFor("floating window") { floating() }.performClick()
        val checkList = Robolectric.buildActivity(CheckListActivity::class.java, waitFor("check list intent") { shadowOf(home).nextStartedActivity }).setup().get()
        val pager = checkList.findViewById<ViewPager2>(R.id.vp_view)
        // Item 1 is the middle recipe, 100002.
        pager.currentItem = 1
        val pages = pager.adapter as CheckListParentFragment.ViewPagerAdapter
        assertEquals(listOf("100003", "100002", "100001"), pages.items.map { it.recipeId })
        val middle = waitFor("second page") {
            // ViewPager2's fragment adapter tags each page's fragment "f" plus its item id, which
            // finds the middle page's fragment.
            checkList.supportFragmentManager.allFragments().firstOrNull { it.tag == "f" + pages.getItemId(1) && it.view != null }
        }
        middle.requireView().findViewById<View>(R.id.check_list_delete).performClick()
        // The list closes up: two recipes stay, and the page after the removed one is shown.
        waitFor("removed") { true.takeIf { pager.adapter?.itemCount == 2 } }
        // After removal, index 1 holds 100001, the page that followed the removed one.
        assertEquals(1, pager.currentItem)
        assertEquals(listOf("100003", "100001"), runBlocking { getRecipeDataBase().pinRecipeDao().loadAll().map { it.recipeId } })
        // Two pins remain, so the check list stays open.
        assertFalse(checkList.isFinishing)
    }
}
