package com.selrolix.dalsaren.profile

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.shadows.ShadowLooper

/** Lets the network threads answer: idles the main looper until [done] holds ([seconds] at most). */
fun waitUntil(seconds: Int = 60, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        if (done()) return true
        Thread.sleep(200)
    }
    ShadowLooper.idleMainLooper()
    return done()
}

/** The first shown view under [root] whose text is [text]. */
fun findText(root: View, text: String): View? {
    if ((root as? TextView)?.text?.toString() == text) return root
    val g = root as? ViewGroup ?: return null
    return (0 until g.childCount).firstNotNullOfOrNull { findText(g.getChildAt(it), text) }
}
