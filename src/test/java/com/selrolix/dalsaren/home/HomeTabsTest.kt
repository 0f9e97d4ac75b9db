/*
 * Drives the home screen's bottom bar and top tab strip against the stub server, which starts once
 * before the class's tests. The tests check which page fragment each bottom tab shows and that
 * tapping the shown home tab again posts a reselect event. With native graphics, they also render
 * the window into a bitmap to check that selected tabs draw differently from what surrounds them.
 * Each test opens a fresh home activity and lets the main looper run, directly or through
 * waitUntil, before reading views, because clicks, layout and network answers take effect only
 * after queued work runs. The pixel checks compare two sampled colours rather than exact values.
 */
package com.selrolix.dalsaren.home

import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.ui.infrastructure.bottombar.BottomBar
import com.selrolix.dalsaren.ui.main.collect.TabCollectFragment
import com.selrolix.dalsaren.ui.main.home.OnHomeTabReSelectEvent
import com.selrolix.dalsaren.ui.main.home.TabHomeFragment
import com.selrolix.dalsaren.ui.main.plan.PlanFeedFragment
import com.selrolix.dalsaren.ui.main.profile.ProfileFragment
import com.draberia.dalsaren.common.RxBus
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import android.widget.TextView
import com.selrolix.dalsaren.common.infrastructure.LCProfileBottomTab
import com.selrolix.dalsaren.ui.infrastructure.LCTabLayout
import ixraria.lu.bottombar.BottomTab
import org.junit.Assert.assertNotEquals
import org.robolectric.annotation.GraphicsMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    @Test
    fun bottomTabsSwitchBetweenTheirPages() {
        val home = AppLauncher.openHome()
        val fm = home.supportFragmentManager
        // by position: the last tab is "me" or, signed in, the profile picture tab
        val bar = home.findViewById<BottomBar>(R.id.bottomBar)
        // The order visits tabs 1, 2 and 3 and then returns to 0, so every page is entered from
        // another one and the home page must come back after being left.
        val tabs = listOf(
            1 to PlanFeedFragment::class.java,
            2 to TabCollectFragment::class.java,
            3 to ProfileFragment::class.java,
            0 to TabHomeFragment::class.java,
        )
        // Tag "0" is the home page shown on launch; it seeds the check that each switch hides the
        // page it leaves.
        var last = fm.findFragmentByTag("0")!!
        tabs.forEach { (position, page) ->
            bar.getTabAt(position).performClick()
            // The click's fragment transaction is posted, so the looper must idle before the
            // fragment list reflects it; single then also fails when no tab page or more than one
            // is visible.
            ShadowLooper.idleMainLooper()
            // the tab pages are tagged with their position
            val shown = fm.fragments.single { it.tag in listOf("0", "1", "2", "3") && !it.isHidden }
            assertTrue("${page.simpleName} shown, was ${shown.javaClass.simpleName}", page.isInstance(shown))
            // Identity covers a tab that was already shown; otherwise the page left must be
            // hidden, not left visible under the new one.
            assertTrue(last === shown || last.isHidden)
            last = shown
        }
    }

    @Test
    fun tappingTheShownHomeTabAgainTellsItsPages() {
        val home = AppLauncher.openHome()
        // the feed and the history pages listen for this to scroll back to their top
        val reselected = mutableListOf<Int>()
        // Every delivered event's position is recorded, so both a missing event and an extra or
        // wrong one fail the final equality.
        RxBus.instance.getEvent(OnHomeTabReSelectEvent::class.java).observe(home) { reselected += it.position }
        val homeTab = home.findViewById<BottomBar>(R.id.bottomBar).getTabAt(0)
        // Two clicks on tab 0; afterwards the list must hold exactly one position, 0.
        homeTab.performClick()
        homeTab.performClick()
        waitUntil("the reselect event") { reselected.isNotEmpty() }
        assertEquals(listOf(0), reselected)
    }

    /**
     * The view must already be laid out: a zero width or height makes createBitmap throw.
     */
    private fun drawn(view: View): Bitmap =
        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun tabsShowTheirWordsAndTheShownTopTabIsMarked() {
        val home = AppLauncher.openHome()
        val bar = home.findViewById<BottomBar>(R.id.bottomBar)
        // Reads the labels of positions 0 to 3 in order; the cast is needed to reach a tab's text.
        assertEquals(listOf("首页", "计划", "收藏", "我的"), (0 until 4).map { (bar.getTabAt(it) as BottomTab).text })
        // the top tabs: the follow tab, the app's own feed (shown first), then the server's categories
        val strip = home.findViewById<LCTabLayout>(R.id.lc_tabs)
        // More than two tabs means the server's categories have arrived after the two fixed tabs;
        // the following idle lets layout measure the added titles.
        waitUntil("the categories") { strip.tabCount > 2 }
        ShadowLooper.idleMainLooper()
        val titles = (0 until strip.tabCount).map { strip.getTitleView(it) }
        assertEquals(listOf("关注", "推荐"), titles.take(2).map { it.text.toString() })
        // Each title must be at least as wide as its measured text, so none is clipped; the text
        // itself is the failure message.
        titles.forEach { assertTrue(it.text.toString(), it.width >= it.paint.measureText(it.text.toString()).toInt()) }
        // the shown tab's white title sits on its drawn block, in the padding beside its text too
        val shown = titles[1]
        val at = IntArray(2).also { shown.getLocationInWindow(it) }
        val page = drawn(home.window.decorView)
        // Samples 4 px inside the title's left edge at mid height against 5 px from the window's
        // left edge on the same row. For example, a title at x=120 compares x=124 with x=5, and
        // they must differ.
        assertNotEquals(page.getPixel(at[0] + 4, at[1] + shown.height / 2), page.getPixel(5, at[1] + shown.height / 2))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theShownHomeTabWearsItsChosenIcon() {
        val home = AppLauncher.openHome()
        // Only tab 0 is rendered, since home is the selected tab on launch.
        val tab = drawn(home.findViewById<BottomBar>(R.id.bottomBar).getTabAt(0))
        // Copies all pixels row by row (stride equal to width) into one array for counting.
        val pixels = IntArray(tab.width * tab.height).also { tab.getPixels(it, 0, tab.width, 0, 0, tab.width, tab.height) }
        // Shrinks an icon to 2x2 and takes pixel (1,1) as its colour, then counts the tab pixels
        // that match it exactly.
        fun count(icon: Int) = home.getDrawable(icon)!!.toBitmap(2, 2).getPixel(1, 1).let { c -> pixels.count { it == c } }
        // the light theme's selected home tab draws its chosen icon, not the plain one
        assertTrue(count(R.drawable.ic_home_tab_choose) > count(R.drawable.ic_home_tab_not_choose))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theCollectTabsSelectedWhiteLabelSitsOnItsBlock() {
        val home = AppLauncher.openHome()
        // Switches to the collect page, tagged "2", and lets one second of looper time pass so its
        // view and tab strip are built and laid out.
        home.findViewById<BottomBar>(R.id.bottomBar).getTabAt(2).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val strip = home.supportFragmentManager.findFragmentByTag("2")!!.requireView().findViewById<LCTabLayout>(R.id.tab_layout)
        val shown = strip.getTitleView(strip.currentTab)
        // The title's parent is the whole tab, and its left edge in the window is where the block
        // starts.
        val tab = IntArray(2).also { (shown.parent as View).getLocationInWindow(it) }
        val y = IntArray(2).also { shown.getLocationInWindow(it) }[1] + shown.height / 2
        val page = drawn(home.window.decorView)
        // the block fills the tab behind its label, in another colour than the label's; the strip's own padding stays bare
        assertNotEquals(page.getPixel(tab[0] + 3, y), page.getPixel(5, y))
        // The block must also differ from the label's text colour, or a label drawn the same
        // colour as its block would pass the first check.
        assertNotEquals(shown.currentTextColor, page.getPixel(tab[0] + 3, y))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theSignedInProfileTabKeepsItsPictureInView() {
        // Signed in, tab 3 is the profile-picture tab, so the cast below holds.
        StubServer.login("13800000091")
        val home = AppLauncher.openHome()
        val tab = home.findViewById<BottomBar>(R.id.bottomBar).getTabAt(3) as LCProfileBottomTab
        tab.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(tab.isSelected)
        // the selection ring goes round the picture, not over it
        val picture = tab.getImageView()
        val at = IntArray(2).also { picture.getLocationInWindow(it) }
        val page = drawn(home.window.decorView)
        // One pixel above the picture's top edge at its horizontal centre is where the ring should
        // be; it is compared with the picture's centre, which a ring drawn over the picture could
        // match.
        val ring = page.getPixel(at[0] + picture.width / 2, at[1] - 1)
        assertNotEquals(ring, page.getPixel(at[0] + picture.width / 2, at[1] + picture.height / 2))
    }
}
