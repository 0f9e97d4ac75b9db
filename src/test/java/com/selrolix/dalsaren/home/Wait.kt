package com.selrolix.dalsaren.home

import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Lets the main looper run (network answers arrive on other threads; its clock moves on 50 ms a round, so layout
 * frames and delayed posts run) until [done] holds, at most 60 s (a busy machine answers late).
 */
fun waitUntil(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 60_000
    while (System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        if (done()) return
        Thread.sleep(200)
    }
    assertTrue("timed out waiting for $what", done())
}
