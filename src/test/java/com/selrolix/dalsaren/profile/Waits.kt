package com.selrolix.dalsaren.profile

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.shadows.ShadowLooper

/** Lets the network threads answer: idles the main looper until [done] holds (about 8 s at most). */
fun waitUntil(done: () -> Boolean): Boolean {
    repeat(100) {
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
