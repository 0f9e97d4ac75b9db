/*
 * Checks that opening the app from the launcher and agreeing on the splash screen leads to home,
 * with its first tab's fragment present.
 */
package com.selrolix.dalsaren

import org.robolectric.RobolectricTestRunner
import com.selrolix.dalsaren.ui.main.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        /**
         * Starts the stub server once, before any test in the class, so the app's requests have
         * somewhere to go.
         */
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    @Test
    fun launcherReachesHomeThroughSplash() {
        val next = AppLauncher.agreeOnSplash()
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
        // The non-null assertion on next is safe to reach only because the class-name check above
        // has already passed.
        val home = AppLauncher.openHome(next!!)
        // The home tab (position 0) is the page shown first.
        assertNotNull(home.supportFragmentManager.findFragmentByTag("0"))
    }
}
