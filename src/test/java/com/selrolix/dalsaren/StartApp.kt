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
        // The feeds load off the main thread; give them a few seconds to arrive from the server.
        repeat(10) { Thread.sleep(500); ShadowLooper.idleMainLooper() }
        println("== " + home.javaClass.simpleName + " ==")
        AppLauncher.screenText(home.window.decorView).forEach { println(it) }
    }
}
