/*
 * Tests of two profile dialogs, each shown on the home screen's fragment manager. Every test runs
 * the main looper for one second before it taps, so the dialog's click debounce has passed. The
 * block test checks the server's block list and waits for the dialog to close. The dark-mode test
 * draws each of the two texts into a bitmap and counts pixels that contrast with a background
 * sample. The make-up test checks that the chosen day reaches the note editor as its markTime.
 */
package com.selrolix.dalsaren.profile

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.ui.main.profile.fragment.NoteMakeUpDialogFragment
import com.selrolix.dalsaren.ui.main.profile.fragment.ProfileMoreDialogFragment
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivity
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivityArgs
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/** The profile's "more" (block) and note make-up dialogs; nothing built opens them yet, so each is shown as its code expects. */
@RunWith(RobolectricTestRunner::class)
class ProfileDialogsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    @Test
    fun blockingAUserFromTheMoreDialogReachesTheServer() {
        val home = AppLauncher.openHome()
        val sk = StubServer.login("13900000005")
        val dialog = ProfileMoreDialogFragment().apply {
            // The arguments go under "mavericks:arg", the key that the fragment's Mavericks
            // arguments are read from. "10003" is the user to block.
            arguments = Bundle().apply { putParcelable("mavericks:arg", ProfileMoreDialogFragment.ProfileMoreFragmentArgs(false, "10003")) }
        }
        dialog.show(home.supportFragmentManager, "more")
        // The button ignores taps within a moment of the clock's start (a debounce); a user reads first.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // both choices show, the second one saying what it does
        val cancel = dialog.requireView().findViewById<TextView>(R.id.dialog_message_text)
        assertEquals("取消", cancel.text.toString())
        // Widths above 0 show that both texts have been laid out, not only created.
        assertTrue(cancel.width > 0 && dialog.requireView().findViewById<View>(R.id.action_text).width > 0)
        dialog.requireView().findViewById<View>(R.id.action_text).performClick()
        // Counts the users in this account's block list on the server.
        fun blocked() = JSONObject(URL("http://127.0.0.1:${StubServer.port}/blacklist/paged.json?sk=$sk").readText())
            .getJSONObject("content").getJSONArray("users").length()
        // Passes only when the block has reached the server and the dialog has been removed.
        assertTrue(waitUntil { blocked() == 1 && !dialog.isAdded })
    }

    /** In dark mode (UETool's Dark Mode 开) both of the more dialog's words stand out from their blocks as drawn. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theMoreDialogsWordsReadInDarkMode() {
        // Forced dark mode is global, so the finally block turns it off again even if an assertion
        // fails.
        DarkModelUtil.setForceDark(true)
        try {
            val home = AppLauncher.openHome()
            val dialog = ProfileMoreDialogFragment().apply {
                arguments = Bundle().apply { putParcelable("mavericks:arg", ProfileMoreDialogFragment.ProfileMoreFragmentArgs(false, "10003")) }
            }
            dialog.show(home.supportFragmentManager, "more")
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            // Integer luma on a 0 to 255 scale. White gives (299+587+114)×255/1000 = 255, and
            // black gives 0.
            fun luma(c: Int) = (299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000
            for (id in listOf(R.id.dialog_message_text, R.id.action_text)) {
                val word = dialog.requireView().findViewById<TextView>(id)
                // Draws the view into a bitmap of its own size. Native graphics mode makes the
                // pixels real.
                val drawn = Bitmap.createBitmap(word.width, word.height, Bitmap.Config.ARGB_8888).also { word.draw(Canvas(it)) }
                // The sample at a tenth of the width and half the height stands for the block
                // behind the word.
                val block = drawn.getPixel(word.width / 10, word.height / 2)
                // A pixel counts when its luma differs from the sample by more than 100. More than
                // 20 such pixels means the word is readable.
                val standingOut = (0 until word.width).sumOf { x -> (0 until word.height).count { y -> abs(luma(drawn.getPixel(x, y)) - luma(block)) > 100 } }
                assertTrue("${word.text}: $standingOut", standingOut > 20)
            }
        } finally {
            DarkModelUtil.setForceDark(false)
        }
    }

    @Test
    fun aDayPickedInTheMakeUpDialogOpensTheNoteEditorForThatDay() {
        val home = AppLauncher.openHome()
        StubServer.login("13900000006")
        val dialog = NoteMakeUpDialogFragment.showIn(home.supportFragmentManager)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The day choices load after the dialog is shown, so the test waits until "今天" appears.
        assertTrue(waitUntil { dialog.view?.let { findText(it, "今天") } != null })
        findText(dialog.requireView(), "今天")!!.performClick()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(CreateNoteActivity::class.java.name, started.component!!.className)
        // The editor's arguments travel in the "lc_baseactivity_args" extra.
        val args = started.getParcelableExtra<CreateNoteActivityArgs>("lc_baseactivity_args")!!
        // Today's date, formatted in the default time zone, must become the note's markTime.
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(Date()), args.markTime)
    }
}
