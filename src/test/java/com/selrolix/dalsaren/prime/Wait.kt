package com.selrolix.dalsaren.prime

import android.view.View
import android.view.ViewGroup
import org.robolectric.shadows.ShadowLooper

/** Polls [check] while the main looper runs the answers of the app's network threads (at most 60 s). */
internal fun waitFor(check: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 60_000
    while (System.currentTimeMillis() < end) {
        if (check()) return true
        Thread.sleep(200); ShadowLooper.idleMainLooper()
    }
    return check()
}

/** The first view under [root] (itself included) that [match] accepts. */
internal fun View.find(match: (View) -> Boolean): View? {
    if (match(this)) return this
    val g = this as? ViewGroup ?: return null
    return (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(match) }
}
