/*
 * Checks that the debug page's switches and track filter are stored and shown again when the page
 * is rebuilt, and that its dark-mode chooser writes the picked setting. open() builds a bare
 * AppCompatActivity and adds UEToolFragment to its content view. The test closes the first page
 * and opens a second one to read back what the first stored. StubServer is started once for the
 * class, before any test runs.
 */
package com.selrolix.dalsaren.prime

import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.common.CommonRegistry
import com.selrolix.dalsaren.dev.sp.DevRegistry
import com.selrolix.dalsaren.ui.settings.UEToolFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The debug page (nothing in the app routes to it), hosted in an activity the way a fragment is shown. */
@RunWith(RobolectricTestRunner::class)
class UEToolTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    /**
     * commitNow runs the add before returning, so the fragment's views already exist when the
     * controller is handed back. Each call makes a fresh activity and a fresh fragment.
     */
    private fun open(): ActivityController<AppCompatActivity> {
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        page.get().supportFragmentManager.beginTransaction().add(android.R.id.content, UEToolFragment()).commitNow()
        return page
    }

    /**
     * Searches the activity's whole window, so it finds the fragment's views as well as the
     * activity's own.
     */
    private fun <T : android.view.View> ActivityController<AppCompatActivity>.find(id: Int): T = get().findViewById(id)

    @Test
    fun switchesTurnTheToolsOnAndAreShownAgain() {
        var page = open()
        page.find<Switch>(R.id.txt_switch).performClick()
        assertEquals("关闭UE悬浮窗", page.find<Switch>(R.id.txt_switch).text)
        page.find<Switch>(R.id.txt_track).performClick()
        assertTrue(DevRegistry.isTrackLogEnabled())
        page.find<EditText>(R.id.track_filter).setText("eventId:42")
        // The first page goes through pause, stop and destroy before the second opens, so the
        // checks below must read stored state and not the old views.
        page.pause().stop().destroy()

        page = open()
        assertTrue(page.find<Switch>(R.id.txt_switch).isChecked)
        assertTrue(page.find<Switch>(R.id.txt_track).isChecked)
        assertEquals("eventId:42", page.find<EditText>(R.id.track_filter).text.toString())
        // Clicking the switch again turns it off and flips its label back.
        page.find<Switch>(R.id.txt_switch).performClick()
        assertEquals("打开UE悬浮窗", page.find<Switch>(R.id.txt_switch).text)

        // The button drops clicks within 500 ms of the clock's start, which a device is long past.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The click opens an AlertDialog list. Picking its first item and then idling the main
        // looper lets the choice be written before CommonRegistry is read.
        page.find<Button>(R.id.dark_mode).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        ShadowLooper.idleMainLooper()
        assertEquals("dark_mode_force_enable", CommonRegistry.getDarkModeSetting())
    }
}
