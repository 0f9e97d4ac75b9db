/*
 * Robolectric tests for crash handling and the debug screen. The first test passes an exception to
 * the default uncaught-exception handler, reads the intent that the handler starts, builds
 * CrashActivity from that intent and expects the exception message in its text. The second test
 * builds the report with getCrashLog and no storage permission granted. The third test opens
 * DebugActivity and looks for its process memory figures.
 */
package com.selrolix.dalsaren.prime

import android.Manifest
import android.widget.TextView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.base.DebugActivity
import com.selrolix.dalsaren.util.crash.CrashActivity
import com.selrolix.dalsaren.util.crash.CrashManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CrashTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    @Test
    fun uncaughtCrashShowsTheCrashScreen() {
        val app = RuntimeEnvironment.getApplication()
        // Storage read permission is granted only in this test; the report test below runs without
        // it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // The dev build's start installed the crash manager as the default handler.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // assertSame checks identity, so the handler must be the very instance that
        // CrashManager.getInstance returns.
        assertSame(CrashManager.getInstance(), handler)
        // runCatching swallows anything the handler throws, so the test can go on to read the
        // intent that the handler started.
        runCatching { handler!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom at the stove")) }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CrashActivity::class.java.name, intent.component?.className)
        // The recorded intent, carrying whatever the handler put in it, is used as-is to build the
        // crash screen.
        val crash = Robolectric.buildActivity(CrashActivity::class.java, intent).setup().get()
        val text = crash.findViewById<TextView>(R.id.inf_view).text.toString()
        assertTrue(text, text.contains("boom at the stove"))
    }

    @Test
    fun withoutStoragePermissionTheReportStillHoldsTheStackTrace() {
        // The !! fails the test at once if getCrashLog returns null.
        val report = CrashManager.getInstance().getCrashLog(IllegalStateException("boom at the stove"))!!
        assertTrue(report, report.contains("Android Version = "))
        assertTrue(report, report.contains("boom at the stove"))
    }

    @Test
    fun debugMenuShowsTheProcessFigures() {
        val debug = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        // The text is found by searching the whole decor view for a TextView whose text starts
        // with "userId"; the cast fails if no such view exists.
        val text = (debug.window.decorView.find { it is TextView && it.text.startsWith("userId") } as TextView).text
        assertTrue(text.toString(), text.contains("进程Java上限内存="))
    }
}
