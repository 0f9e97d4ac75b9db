package com.selrolix.dalsaren

import org.robolectric.RobolectricTestRunner
import org.junit.Test
import org.junit.runner.RunWith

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
        println("== " + home.javaClass.simpleName + " ==")
        AppLauncher.screenText(home.window.decorView).forEach { println(it) }
    }
}
