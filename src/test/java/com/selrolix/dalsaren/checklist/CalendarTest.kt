package com.selrolix.dalsaren.checklist

import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.infrastructure.bottombar.BottomBar
import com.selrolix.dalsaren.ui.main.profile.activity.ProfileActivity
import com.selrolix.dalsaren.ui.main.profile.note.LanfanCalendarView
import com.selrolix.dalsaren.ui.main.profile.note.LanfanCalendarViewSelectFragment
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
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CalendarTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    /** Writes a note on a recipe, as the note page sends it (marked on [day] when given): the day counts as cooked. */
    private fun note(sk: String, text: String, day: String = "") {
        StubServer.post("note/create.json", "sk=$sk&recipe_id=100020&ident=&text=$text&mark_time=$day")
    }

    /** The calendar atop the notes list (scrolled up to: it comes in above notes already shown), once its title fits. */
    private fun calendarOf(notes: ProfileNoteFragment, title: (String) -> Boolean) = waitFor("calendar") {
        findAll(notes.requireView(), RecyclerView::class.java).first().scrollToPosition(0)
        layOutTall(notes.requireView())
        findAll(notes.requireView(), LanfanCalendarView::class.java).firstOrNull()?.takeIf { title(it.title.text.toString()) }
    }

    @Test
    fun calendarShowsTheDaysCookedAndOpensItsSharePage() {
        val now = Calendar.getInstance()
        val last = (now.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 3); add(Calendar.MONTH, -1) }
        val sk = StubServer.login("13900000004")
        note(sk, "今天做了番茄炒蛋")
        note(sk, "上个月做的", "%tF".format(last))
        val home = AppLauncher.openHome()
        home.findViewById<BottomBar>(R.id.bottomBar).getTabAt(3).performClick()
        val notes = waitFor("profile notes") {
            home.supportFragmentManager.allFragments().filterIsInstance<ProfileNoteFragment>().firstOrNull { it.view != null }
        }
        // The month of the latest note, today's day marked as cooked in place of its number.
        val calendar = calendarOf(notes) { it.endsWith(now.get(Calendar.YEAR).toString()) }
        val thisMonth = calendar.title.text.toString()
        assertFalse(now.get(Calendar.DAY_OF_MONTH).toString() in AppLauncher.screenText(calendar))
        assertFalse("Text" in AppLauncher.screenText(calendar.parent as View))
        // Its share entry, art with room at the end of the title row, opens the calendar's share page for this user and
        // month when a finger taps it where it is drawn.
        val more = calendar.more
        assertTrue(more.drawable != null && more.width >= 24 * more.resources.displayMetrics.density && more.right <= calendar.width)
        val at = Rect(0, 0, more.width, more.height).also { (notes.requireView() as ViewGroup).offsetDescendantRectToMyCoords(more, it) }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            notes.requireView().dispatchTouchEvent(MotionEvent.obtain(time, time, action, at.exactCenterX(), at.exactCenterY(), 0))
        ShadowLooper.idleMainLooper()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(CalendarShareActivity::class.java.name, intent?.component?.className)
        val share = Robolectric.buildActivity(CalendarShareActivity::class.java, intent).setup().get()
        assertNotNull(findText(share.window.decorView, "分享你的日历"))
        val page = waitFor("calendar page") { share.supportFragmentManager.fragments.filterIsInstance<WebFragmentViewFragment>().firstOrNull() }
        val url = page.requireArguments().toString()
        assertTrue(url, "user_id=${UserRegistry2.getId()}&year=${now.get(Calendar.YEAR)}&month=${now.get(Calendar.MONTH) + 1}" in url)
        // The web view is given the stand-in's page, which holds this month's note days (not last month's).
        val shown = shadowOf(waitFor("web view") { page.getWebView() }).lastLoadedUrl
        assertTrue(shown, shown.startsWith("http://127.0.0.1:${StubServer.port}/user/calendar?"))
        val html = java.net.URL(shown).readText()
        assertTrue(html, "${now.get(Calendar.DAY_OF_MONTH)}日：今天做了番茄炒蛋" in html && "上个月做的" !in html)
        // Calendar select: its title lists the months with notes; picking last month shows that month, its 3rd marked.
        calendar.title.performClick()
        val select = waitFor("month list") {
            notes.childFragmentManager.fragments.filterIsInstance<LanfanCalendarViewSelectFragment>().firstOrNull { it.view != null }
        }
        waitFor("last month's row") {
            layOutTall(select.requireView())
            findAll(select.requireView(), TextView::class.java).firstOrNull { it.text.toString() == "${last.get(Calendar.MONTH) + 1}月" }
        }.performClick()
        val earlier = calendarOf(notes) { it != thisMonth && it.endsWith(last.get(Calendar.YEAR).toString()) }
        assertFalse("3" in AppLauncher.screenText(earlier))
    }

    @Test
    fun anotherUsersCalendarHasNoShareEntry() {
        StubServer.login("13900000006")
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.createIntent(LCApp.app, "10001")).setup().get()
        val notes = waitFor("profile notes") {
            profile.supportFragmentManager.allFragments().filterIsInstance<ProfileNoteFragment>().firstOrNull { it.view != null }
        }
        // Their one note (5 November 2026) is in that month, whose calendar only its owner may share.
        val calendar = calendarOf(notes) { it == "十一月 2026" }
        assertFalse("5" in AppLauncher.screenText(calendar))
        assertEquals(View.GONE, calendar.more.visibility)
    }
}
