/*
 * Checks the layout of the search, user and collect screens as Robolectric draws them. Positions
 * come from getLocationOnScreen and sizes from measured widths and heights, so each test first
 * waits until its list has bound rows. The search home and result tests enter through home's
 * search box, while the recommended-user tests build their activity directly. One of those forces
 * dark mode and always switches it back off in finally. The collect test logs in, opens the
 * collect tab, toggles its edit bar and reads the private filter window by reflection.
 */
package com.selrolix.dalsaren.searchcollect

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.ui.infrastructure.LCTabLayout
import com.selrolix.dalsaren.ui.main.collect.TabCollectFragment
import com.selrolix.dalsaren.ui.main.collect.album.AlbumPopWindows
import com.selrolix.dalsaren.ui.search.SearchActivity
import com.selrolix.dalsaren.ui.search.SearchFragment
import com.selrolix.dalsaren.ui.search.result.SearchResultFragment
import com.selrolix.dalsaren.ui.search.user.SearchUserRecommendActivity
import com.selrolix.dalsaren.ui.search.user.SearchUserRecommendFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The search, user and collect screens as drawn: each view the job uses has its own room. */
@RunWith(RobolectricTestRunner::class)
class SearchScreensTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    /**
     * Index 0 holds the view's x and index 1 its y, both in screen coordinates.
     */
    private fun onScreen(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }

    /**
     * Opens home, taps its search box and waits until the nav host shows the search home; returns
     * that activity paired with the fragment.
     */
    private fun searchHome(): Pair<SearchActivity, SearchFragment> {
        val home = AppLauncher.openHome()
        home.findViewById<View>(R.id.search).performClick()
        val activity = startedActivity(home, SearchActivity::class.java)
        assertTrue(waitFor { navFragment(activity) is SearchFragment })
        return activity to navFragment(activity) as SearchFragment
    }

    @Test
    fun everySearchHomeSectionFitsItsTagsUnderItsTitle() {
        val root = searchHome().second.requireView()
        val list = root.findViewById<RecyclerView>(R.id.fragment_no_ctrl_recycler_view)
        // At least two sections must be bound before the list is scrolled to its last one.
        assertTrue(waitFor { (list.adapter?.itemCount ?: 0) >= 2 })
        // 热门 is the last section.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        assertTrue(waitFor { viewWithText(root, "热门") != null })
        val title = viewWithText(root, "热门")!!
        // The section is the list's direct child that contains the 热门 title; === demands the list
        // itself as the parent, not an equal view.
        val section = generateSequence(title) { it.parent as? View }.first { it.parent === list }
        val tags = section.findViewById<ViewGroup>(R.id.flowLayout)
        assertTrue(waitFor { tags.childCount > 0 })
        // A section taller than the list could not be seen whole. The title must also sit above
        // the first tag, since a smaller y means higher on screen.
        assertTrue(section.height < list.height)
        assertTrue(onScreen(title)[1] < onScreen(tags.getChildAt(0))[1])
    }

    @Test
    fun resultCardsShowSeveralAtOnceWithoutPlaceholdersAndTheFilterTagsCanBeRead() {
        val (activity, home) = searchHome()
        editTextIn(home.searchView!!).typeAndEnter("简单")
        assertTrue(waitFor { navFragment(activity) is SearchResultFragment })
        val root = navFragment(activity)!!.requireView()
        val list = root.findViewById<RecyclerView>(R.id.recycler_view)
        // At least four cards must be bound at once, and none of their text may be the app's
        // placeholder string.
        assertTrue(waitFor { list.childCount >= 4 })
        assertFalse(AppLauncher.screenText(list).contains(LCApp.app.getString(R.string.placeholder_text)))

        val tags = root.findViewById<LinearLayout>(R.id.tags_layout)
        assertTrue(waitFor { tags.childCount > 0 })
        val tag = tags.getChildAt(0) as TextView
        // The first filter tag's text color must differ from its GradientDrawable fill. The cast
        // throws if the background is another drawable, and color is unwrapped because it can be
        // null.
        assertNotEquals((tag.background as GradientDrawable).color!!.defaultColor, tag.currentTextColor)
    }

    @Test
    fun recommendedUserRowsPlaceAvatarNameAndFollowSideBySide() {
        val activity = Robolectric.buildActivity(SearchUserRecommendActivity::class.java,
            Intent(LCApp.app, SearchUserRecommendActivity::class.java)).setup().get()
        // Waits for the adapter's data as well as for the fragment, so rows exist before the list
        // is measured.
        assertTrue(waitFor { (navFragment(activity) as? SearchUserRecommendFragment)?.adapter?.data?.isNotEmpty() == true })
        val list = navFragment(activity)!!.requireView().findViewById<RecyclerView>(R.id.rvSearchUserRecommend)
        // the header and three users
        assertTrue(waitFor { list.childCount >= 4 })
        // Child 0 is the header, so child 1 is the first user row.
        val row = list.getChildAt(1)
        val avatar = row.findViewById<View>(R.id.avatar)
        val name = row.findViewById<View>(R.id.name_text)
        val follow = row.findViewById<View>(R.id.follow_text)
        // Left-to-right order: the avatar's right edge must be at or before the name's left edge.
        // Requiring width > 0 keeps a collapsed avatar from passing trivially.
        assertTrue(avatar.width > 0 && onScreen(avatar)[0] + avatar.width <= onScreen(name)[0])
        // Likewise, the name's right edge must be at or before the follow word's left edge.
        assertTrue(onScreen(name)[0] + name.width <= onScreen(follow)[0])
        assertFalse(AppLauncher.screenText(row).contains(LCApp.app.getString(R.string.placeholder_text)))
    }

    @Test
    fun inDarkModeARecommendedUsersFollowWordReadsOnItsCard() {
        // The finally block turns dark mode back off even when an assertion fails, so later tests
        // do not start with it forced on.
        DarkModelUtil.setForceDark(true)
        try {
            val activity = Robolectric.buildActivity(SearchUserRecommendActivity::class.java,
                Intent(LCApp.app, SearchUserRecommendActivity::class.java)).setup().get()
            assertTrue(waitFor { (navFragment(activity)?.view?.findViewById<RecyclerView>(R.id.rvSearchUserRecommend)?.childCount ?: 0) >= 2 })
            val row = navFragment(activity)!!.requireView().findViewById<RecyclerView>(R.id.rvSearchUserRecommend).getChildAt(1)
            // followWordReadsOnItsCard compares integer lumas of the card color and the follow
            // text color. For example, white text (luma 255) on a card of luma 30 differs by 225
            // and passes, while any gap of 100 or less fails.
            assertTrue(followWordReadsOnItsCard(row))
        } finally {
            DarkModelUtil.setForceDark(false)
        }
    }

    @Test
    fun aSignedInCollectTabShowsNoSignInReminderAndItsEditBarEndsWithDone() {
        // The login comes before home opens, so the collect tab is built for a signed-in user.
        StubServer.login("13800000039")
        val home = AppLauncher.openHome()
        CollectTest.allCollects(home)
        val tab = home.supportFragmentManager.fragments.filterIsInstance<TabCollectFragment>().first()
        val root = tab.requireView()
        for (id in listOf(R.id.loginComment, R.id.loginSMSButton, R.id.loginWeChatButton))
            // Each sign-in view must be either absent or not shown; comparing isShown with true
            // lets a missing view pass.
            assertFalse(root.findViewById<View>(id)?.isShown == true)

        // editimage enters edit mode, which shows the done text; tapping done must remove that
        // text and show tab_layout again.
        root.findViewById<View>(R.id.editimage).performClick()
        val done = LCApp.app.getString(R.string.done)
        assertTrue(waitFor { viewWithText(root, done) != null })
        viewWithText(root, done)!!.performClick()
        assertTrue(waitFor { viewWithText(root, done) == null && root.findViewById<View>(R.id.tab_layout).isShown })

        // Tapping the shown 收藏 tab opens its filter, each choice named.
        (root.findViewById<LCTabLayout>(R.id.tab_layout).getTitleView(0).parent as View).performClick()
        // The filter window is a private field read by reflection; its three choices are compared
        // in the order tvDefault, tvDone, tvUnDone.
        val filter = TabCollectFragment::class.java.getDeclaredField("filterPopWindows").apply { isAccessible = true }.get(tab) as AlbumPopWindows
        assertEquals(listOf("全部收藏", "做过的", "没做过的"), listOf(filter.tvDefault, filter.tvDone, filter.tvUnDone).map { it.text.toString() })
    }
}
