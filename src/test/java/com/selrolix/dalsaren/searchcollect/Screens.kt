package com.selrolix.dalsaren.searchcollect

import android.app.Activity
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.selrolix.dalsaren.R
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Lets the app's network threads and the main looper run until [done] holds ([seconds] at most). */
fun waitFor(seconds: Int = 60, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        if (done()) return true
        Thread.sleep(200)
    }
    ShadowLooper.idleMainLooper()
    return done()
}

/** Builds the activity that [from] started last, checking that it is [cls]. */
fun <T : Activity> startedActivity(from: Activity, cls: Class<T>): T {
    val intent = shadowOf(from).nextStartedActivity ?: error("nothing was started")
    assertEquals(cls.name, intent.component?.className)
    return Robolectric.buildActivity(cls, intent).setup().get().also { ShadowLooper.idleMainLooper() }
}

/** The destination fragment that the activity's nav host shows. */
fun navFragment(activity: FragmentActivity): Fragment? =
    activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        ?.childFragmentManager?.primaryNavigationFragment

/** The first shown view under [root] whose text is [text]. */
fun viewWithText(root: View, text: String): View? {
    if (root.visibility != View.VISIBLE) return null
    if (root is TextView && root.text?.toString() == text) return root
    if (root is ViewGroup) for (i in 0 until root.childCount) viewWithText(root.getChildAt(i), text)?.let { return it }
    return null
}

/** Whether a user row's follow word stands out from its card: their lumas differ by more than 100. */
fun followWordReadsOnItsCard(row: View): Boolean {
    fun luma(c: Int) = (299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000
    val card = row.findViewById<CardView>(R.id.card_view).cardBackgroundColor.defaultColor
    return kotlin.math.abs(luma(card) - luma(row.findViewById<TextView>(R.id.follow_text).currentTextColor)) > 100
}

fun editTextIn(root: View): EditText =
    (root as? EditText) ?: (0 until (root as ViewGroup).childCount).asSequence()
        .mapNotNull { runCatching { editTextIn(root.getChildAt(it)) }.getOrNull() }.first()

/** Types [text] and presses the hardware Enter key, as a user submits a search. */
fun EditText.typeAndEnter(text: String) {
    setText(text)
    dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
    dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
    ShadowLooper.idleMainLooper()
}

/** Taps the positive button of the dialog shown last (platform or AppCompat AlertDialog). */
fun confirmLatestDialog() {
    val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
    val button = (dialog as? android.app.AlertDialog)?.getButton(android.content.DialogInterface.BUTTON_POSITIVE)
        ?: (dialog as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE)
    button.performClick()
    ShadowLooper.idleMainLooper()
}
