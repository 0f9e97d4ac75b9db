package com.selrolix.dalsaren.checklist

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import org.robolectric.shadows.ShadowLooper

/** Lets the network threads answer: idles the main looper until [get] gives a value (60 s at most). */
fun <T : Any> waitFor(what: String = "", get: () -> T?): T {
    val end = System.currentTimeMillis() + 60_000
    while (System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        get()?.let { return it }
        Thread.sleep(200)
    }
    ShadowLooper.idleMainLooper()
    return get() ?: error("timed out waiting $what")
}

fun FragmentManager.allFragments(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.allFragments() }

/** The first shown view under [root] whose text holds [text]. */
fun findText(root: View, text: String): View? {
    if (root.visibility != View.VISIBLE) return null
    if ((root as? TextView)?.text?.toString()?.contains(text) == true) return root
    val g = root as? ViewGroup ?: return null
    return (0 until g.childCount).firstNotNullOfOrNull { findText(g.getChildAt(it), text) }
}

/** Lays [view] out tall enough for every row of its lists to be bound. */
fun layOutTall(view: View) {
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 1080, 20000)
}

fun <T : View> findAll(root: View, cls: Class<T>): List<T> {
    val own = if (cls.isInstance(root)) listOf(cls.cast(root)!!) else emptyList()
    val g = root as? ViewGroup ?: return own
    return own + (0 until g.childCount).flatMap { findAll(g.getChildAt(it), cls) }
}

/** The first list under [root], laid out tall, and its shown texts. */
fun listTexts(root: View): List<String> {
    val list = findAll(root, androidx.recyclerview.widget.RecyclerView::class.java).first()
    layOutTall(list)
    return com.selrolix.dalsaren.AppLauncher.screenText(list)
}

/** Waits until a shown view under [root] holds [text], then taps it. */
fun tap(root: () -> View, text: String) {
    val found = runCatching { waitFor("'$text'") { root().also { layOutTall(it) }.let { findText(it, text) } } }
    found.getOrElse { throw AssertionError("no '$text' in " + com.selrolix.dalsaren.AppLauncher.screenText(root()), it) }.performClick()
    ShadowLooper.idleMainLooper()
}

/** Taps the row of the list under [root] that shows [text] (rows take the tap, not their texts). */
fun tapRow(root: () -> View, text: String) {
    var v: View = waitFor("row '$text'") { root().also { layOutTall(it) }.let { findText(it, text) } }
    while (v.parent !is androidx.recyclerview.widget.RecyclerView) v = v.parent as View
    v.performClick()
    ShadowLooper.idleMainLooper()
}
