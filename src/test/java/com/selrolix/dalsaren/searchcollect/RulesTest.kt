/*
 * Checks three guards on the search and collect screens. Blank or repeated search input must bring
 * no suggestions and no new navigation. A blank album title must be refused with a toast and never
 * reach the server. The collect selection's count must follow each tap, and adding an empty
 * selection must be refused. Each test opens its screens under Robolectric against the stub
 * server, which is started once for the class. It waits on asynchronous work with waitFor or by
 * idling the main looper, and it seeds or reads server state through helpers on AlbumTest and
 * CollectTest.
 */
package com.selrolix.dalsaren.searchcollect

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.ui.main.collect.TabCollectFragment
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.CollectAlbumActivity
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.CollectAlbumArg
import com.selrolix.dalsaren.ui.search.SearchActivity
import com.selrolix.dalsaren.ui.search.SearchFragment
import com.selrolix.dalsaren.ui.search.result.SearchResultFragment
import com.selrolix.dalsaren.common.AOSPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The rules the search and collect jobs rest on: what is not sent, what is refused, how a selection counts. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    @Test
    fun blankTypingAsksNoSuggestionsAndTheSameQueryIsNotSearchedAgain() {
        val home = AppLauncher.openHome()
        home.findViewById<View>(R.id.search).performClick()
        // The search box only asks home to start an activity; startedActivity builds that activity
        // from the recorded intent and checks its class.
        val activity = startedActivity(home, SearchActivity::class.java)
        assertTrue(waitFor { navFragment(activity) is SearchFragment })
        val searchHome = navFragment(activity) as SearchFragment
        val suggestions = searchHome.requireView().findViewById<View>(R.id.suggestionRecyclerView)
        // searchView is nullable here, and the edit field is found by walking its children to the
        // first EditText.
        val edit = editTextIn(searchHome.searchView!!)

        edit.setText("   ")
        // Because the condition is always false, waitFor just runs the looper for the full 2
        // seconds, which gives any suggestion request for the blank text time to arrive before the
        // check.
        waitFor(2) { false }
        // A 直接搜索 row would show that the blank text had been taken as a query.
        assertFalse(AppLauncher.screenText(suggestions).any { it.startsWith("直接搜索") })

        edit.typeAndEnter("粥")
        assertTrue(waitFor { navFragment(activity) is SearchResultFragment })
        val result = navFragment(activity)
        // The same word is submitted again, this time from the result screen's own search box.
        editTextIn(result!!.requireView().findViewById(R.id.search_view)).typeAndEnter("粥")
        // After one second of looper time, the nav host must still show the very same fragment
        // instance, so no second navigation to a result screen took place.
        waitFor(1) { false }
        assertSame(result, navFragment(activity))
    }

    @Test
    fun anAlbumWithABlankNameIsNotCreated() {
        val sk = StubServer.login("13800000071")
        val home = AppLauncher.openHome()
        // The create-album screen is built directly, with its CollectAlbumArg attached to the
        // intent through AOSPUtils.argument.
        val create = Robolectric.buildActivity(CollectAlbumActivity::class.java,
            AOSPUtils.argument(android.content.Intent(home, CollectAlbumActivity::class.java), CollectAlbumArg(type = "add", from = "collect_tab")))
            .setup().get()
        ShadowLooper.idleMainLooper()
        // single() throws unless the activity holds exactly one fragment, the sheet whose view has
        // the title field and the complete button.
        val sheet = create.supportFragmentManager.fragments.single().requireView()
        sheet.findViewById<EditText>(R.id.create_album_edittext).setText("   ")
        sheet.findViewById<View>(R.id.complete).performClick()
        ShadowLooper.idleMainLooper()
        // Robolectric records toasts, so the refusal is read as the latest toast's text.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast())
        waitFor(1) { false }
        // After another second, the user's album list on the server must contain no title field at
        // all, so no album reached the server.
        assertFalse(AlbumTest.serverGet("collect_album/paged.json?sk=$sk").contains("\"title\""))
    }

    @Test
    fun theCollectSelectionCountsCheckedRecipesAndAddingNoneIsRefused() {
        val sk = StubServer.login("13800000081")
        // Two recipes are collected through the server before home opens, so both rows are on the
        // all page.
        for (id in listOf("100001", "100002")) AlbumTest.serverPost("recipe_collect/create.json", "recipe_id=$id&sk=$sk")
        val home = AppLauncher.openHome()
        val page = CollectTest.allCollects(home)
        val tab = home.supportFragmentManager.fragments.filterIsInstance<TabCollectFragment>().single()
        val title = tab.requireView().findViewById<TextView>(R.id.tvVsTabTitle)
        // Walks up from the name's text view to the row that is the RecyclerView's direct child;
        // the long press and the taps go to that row, and its check_box is looked up from it.
        fun row(name: String) = generateSequence(viewWithText(page.requireView(), name)) { it.parent as? View }
            .first { it.parent is androidx.recyclerview.widget.RecyclerView }
        // A row's tap toggles the state that its bound model shows: tap a row once its check box shows the count's state.
        fun checked(name: String) = row(name).findViewById<android.widget.CheckBox>(R.id.check_box).isChecked
        assertTrue(waitFor { viewWithText(page.requireView(), "青椒肉丝") != null })

        // Trace of the title: the long press selects 番茄炒蛋 (1), tapping 青椒肉丝 makes 2 with both
        // checked, tapping 番茄炒蛋 unchecks it back to 1, and tapping 青椒肉丝 leaves none, so the title
        // stops being 已选1个.
        row("番茄炒蛋").performLongClick()
        assertTrue(waitFor { title.text.toString() == "已选1个" })
        assertTrue(waitFor { row("青椒肉丝").findViewById<View>(R.id.check_box).visibility == View.VISIBLE })
        row("青椒肉丝").performClick()
        assertTrue(waitFor { title.text.toString() == "已选2个" && checked("番茄炒蛋") && checked("青椒肉丝") })
        row("番茄炒蛋").performClick()
        assertTrue(waitFor { title.text.toString() == "已选1个" && !checked("番茄炒蛋") })
        row("青椒肉丝").performClick()
        // Only inequality is asserted; the title's text for an empty selection is not pinned down
        // here.
        assertTrue(waitFor { title.text.toString() != "已选1个" })

        // With nothing checked, add_to_album must refuse with the 请选择菜谱 toast.
        page.requireView().findViewById<View>(R.id.add_to_album).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("请选择菜谱", ShadowToast.getTextOfLatestToast())
    }
}
