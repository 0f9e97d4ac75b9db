package com.selrolix.dalsaren

import org.robolectric.RobolectricTestRunner
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the app as its user would (README: `mvn -B test -Dtest=StartApp`): the stand-in server runs, the
 * launcher activity opens, the agreement is accepted, and what the home screen shows is printed.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        StubServer.start()
        val home = AppLauncher.openHome()
        // The feeds load off the main thread; wait until the home feed has arrived from the server.
        val feed = com.selrolix.dalsaren.home.HomeFeedTest.flowPage(home, "-1")
        com.selrolix.dalsaren.home.waitUntil("the home feed") { com.selrolix.dalsaren.home.HomeFeedTest.loaded(feed) }
        ShadowLooper.idleMainLooper()
        println("== " + home.javaClass.simpleName + " ==")
        AppLauncher.screenText(home.window.decorView).forEach { println(it) }
    }
}
