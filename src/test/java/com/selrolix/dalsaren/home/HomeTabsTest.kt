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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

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
        val tabs = listOf(
            1 to PlanFeedFragment::class.java,
            2 to TabCollectFragment::class.java,
            3 to ProfileFragment::class.java,
            0 to TabHomeFragment::class.java,
        )
        var last = fm.findFragmentByTag("0")!!
        tabs.forEach { (position, page) ->
            bar.getTabAt(position).performClick()
            ShadowLooper.idleMainLooper()
            // the tab pages are tagged with their position
            val shown = fm.fragments.single { it.tag in listOf("0", "1", "2", "3") && !it.isHidden }
            assertTrue("${page.simpleName} shown, was ${shown.javaClass.simpleName}", page.isInstance(shown))
            assertTrue(last === shown || last.isHidden)
            last = shown
        }
    }

    @Test
    fun tappingTheShownHomeTabAgainTellsItsPages() {
        val home = AppLauncher.openHome()
        // the feed and the history pages listen for this to scroll back to their top
        val reselected = mutableListOf<Int>()
        RxBus.instance.getEvent(OnHomeTabReSelectEvent::class.java).observe(home) { reselected += it.position }
        val homeTab = home.findViewById<BottomBar>(R.id.bottomBar).getTabAt(0)
        homeTab.performClick()
        homeTab.performClick()
        waitUntil("the reselect event") { reselected.isNotEmpty() }
        assertEquals(listOf(0), reselected)
    }
}
