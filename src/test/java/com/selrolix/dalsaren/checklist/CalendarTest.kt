package com.selrolix.dalsaren.checklist

import android.view.View
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.main.profile.activity.ProfileActivity
import com.selrolix.dalsaren.ui.infrastructure.bottombar.BottomBar
import com.selrolix.dalsaren.ui.main.profile.note.LanfanCalendarView
import com.selrolix.dalsaren.ui.main.profile.note.ProfileNoteFragment
import com.selrolix.dalsaren.ui.webview.CalendarShareActivity
import com.selrolix.dalsaren.ui.webview.WebFragmentViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CalendarTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    /** Writes a note on a recipe today, as the note page sends it: the day counts as cooked. */
    private fun noteToday(sk: String, text: String) {
        val c = URL("http://127.0.0.1:${StubServer.port}/note/create.json").openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.outputStream.use { it.write("sk=$sk&recipe_id=100001&ident=&text=$text".toByteArray()) }
        assertEquals(200, c.responseCode)
    }

    @Test
    fun calendarShowsTheDaysCookedAndOpensItsSharePage() {
        noteToday(StubServer.login("13900000004"), "今天做了番茄炒蛋")
        val home = AppLauncher.openHome()
        home.findViewById<BottomBar>(R.id.bottomBar).getTabAt(3).performClick()
        val notes = waitFor("profile notes") {
            home.supportFragmentManager.allFragments().filterIsInstance<ProfileNoteFragment>().firstOrNull { it.view != null }
        }
        // The month of the latest note, today's day marked as cooked in place of its number.
        val now = Calendar.getInstance()
        val calendar = waitFor("calendar") {
            layOutTall(notes.requireView())
            findAll(notes.requireView(), LanfanCalendarView::class.java).firstOrNull()?.takeIf { findText(it, "✌") != null }
        }
        assertFalse(now.get(Calendar.DAY_OF_MONTH).toString() in AppLauncher.screenText(calendar))
        assertTrue(calendar.title.text.toString(), calendar.title.text.endsWith(now.get(Calendar.YEAR).toString()))
        // Its share entry opens the calendar's share page for this user and month.
        calendar.more.performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(CalendarShareActivity::class.java.name, intent?.component?.className)
        val share = Robolectric.buildActivity(CalendarShareActivity::class.java, intent).setup().get()
        assertNotNull(findText(share.window.decorView, "分享你的日历"))
        val page = waitFor("calendar page") { share.supportFragmentManager.fragments.filterIsInstance<WebFragmentViewFragment>().firstOrNull() }
        val url = page.requireArguments().toString()
        assertTrue(url, "user_id=${UserRegistry2.getId()}&year=${now.get(Calendar.YEAR)}&month=${now.get(Calendar.MONTH) + 1}" in url)
    }

    @Test
    fun anotherUsersCalendarShowsTheirLatestMonthButNoShareEntry() {
        StubServer.login("13900000006")
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.createIntent(LCApp.app, "10001")).setup().get()
        val notes = waitFor("profile notes") {
            profile.supportFragmentManager.allFragments().filterIsInstance<ProfileNoteFragment>().firstOrNull { it.view != null }
        }
        // Their one note (5 November 2026, with a picture) shows in that day of that month.
        val calendar = runCatching { waitFor("calendar") {
            layOutTall(notes.requireView())
            findAll(notes.requireView(), LanfanCalendarView::class.java).firstOrNull()?.takeIf { it.title.text.toString() == "十一月 2026" }
        } }.getOrElse { throw AssertionError("" + notes.viewModel.getCalendarLiveData().value + AppLauncher.screenText(profile.window.decorView), it) }
        val days = AppLauncher.screenText(calendar)
        assertTrue(days.toString(), "4" in days && "5" !in days)
        assertEquals(View.GONE, calendar.more.visibility)
    }
}
