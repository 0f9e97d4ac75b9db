/*
 * Drives a profile's notes list against StubServer under Robolectric. Each test signs in through
 * StubServer.login, builds a ProfileActivity with ProfileTest.openProfile, and polls with
 * waitUntil, which idles the main looper between checks so that network answers reach the UI. Taps
 * and pulls are sent straight to views. Robolectric only records an activity that a tap starts, so
 * the test builds it itself from the recorded intent.
 */
package com.selrolix.dalsaren.profile

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.withState
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.checklist.allFragments
import com.selrolix.dalsaren.checklist.findAll
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.main.profile.note.ProfileNoteFragment
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ParentNoteNode
import com.selrolix.dalsaren.ui.recipe.anew.fragment.NoteFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ProfileNotesTest {
    companion object {
        /**
         * Starts StubServer once, before any test of the class runs.
         */
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    /** The note page opened from a profile's notes fetches nothing: it shows the list that the profile hands it on the event bus. */
    @Test
    fun aNoteInAProfileOpensTheNotePageWithThatUsersNotes() {
        val note = "炖了一个半小时，非常软糯。"
        StubServer.login("13900000016")
        val profile = ProfileTest.openProfile("10001")
        // The notes list under the calendar; its rows take the tap.
        var row: View? = null
        // The list binds rows lazily, so each pass scrolls to every adapter position, relayouts
        // and idles the looper before asking for that position's holder. Passes repeat until a row
        // whose texts contain the note is found or the wait times out.
        assertTrue(waitUntil {
            val notes = profile.supportFragmentManager.allFragments().filterIsInstance<ProfileNoteFragment>().firstOrNull { it.view != null }
            val list = notes?.let { findAll(it.requireView(), RecyclerView::class.java).first() }
            row = (0 until (list?.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { i ->
                list!!.scrollToPosition(i); list.requestLayout(); ShadowLooper.idleMainLooper()
                list.findViewHolderForAdapterPosition(i)?.itemView?.takeIf { AppLauncher.screenText(it).any { text -> note in text } }
            }
            row != null
        })
        // The click does not launch anything: Robolectric only records the started intent, which
        // is read back here and must name NoteActivity.
        row!!.performClick()
        val intent = shadowOf(profile).nextStartedActivity
        assertEquals(NoteActivity::class.java.name, intent?.component?.className)
        val page = Robolectric.buildActivity(NoteActivity::class.java, intent).setup().get()
            .supportFragmentManager.fragments.filterIsInstance<NoteFragment>().single()
        assertTrue(waitUntil { page.adapter.data.any { it is ParentNoteNode && it.data.text == note } })
    }

    /** Another user's profile without notes says so, placed as the notes list asks (0.3 of the way down). */
    @Test
    fun aProfileWithoutNotesSaysSo() {
        StubServer.login("13800138071")
        // Signing in with the first number only serves to learn that user's id. The second login
        // makes the opened profile belong to someone other than the viewer.
        val userId = UserRegistry2.userId
        StubServer.login("13900000016")
        val profile = ProfileTest.openProfile(userId)
        var empty: View? = null
        assertTrue(waitUntil { empty = findText(profile.window.decorView, "暂无数据"); empty != null })
        // If the empty view's layout params are not ConstraintLayout params, the safe cast gives
        // null and the assertion fails.
        assertEquals(0.3f, (empty!!.layoutParams as? ConstraintLayout.LayoutParams)?.verticalBias)
    }

    /** A finger pull on a profile's notes list reloads it: a note the server got since shows. */
    @Test
    fun fingerPullOnTheNotesReloadsThem() {
        val sk = StubServer.login("13900000002")
        val profile = ProfileTest.openProfile("10002")
        var notes: ProfileNoteFragment? = null
        // The first load must have finished (request is Success) before the note is posted.
        // Otherwise the new note could show up in the first load instead of through the reload
        // that the pull triggers.
        assertTrue(waitUntil {
            notes = profile.supportFragmentManager.allFragments().filterIsInstance<ProfileNoteFragment>().firstOrNull { it.view != null }
            notes?.let { withState(it.viewModel) { state -> state.request is Success } } == true
        })
        // Posts a note with the text pulled on recipe 100001 under the session key returned by the
        // login, changing the server's list behind the one already loaded.
        StubServer.post("note/create.json", "sk=$sk&recipe_id=100001&ident=&text=pulled&mark_time=")
        val root = notes!!.requireView()
        val down = SystemClock.uptimeMillis()
        // All events share one down time, as the events of a single gesture must, and x stays at
        // the middle of the root.
        fun touch(action: Int, y: Float) = root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, root.width / 2f, y, 0))
        touch(MotionEvent.ACTION_DOWN, 10f)
        // Twenty moves of 20 px take the finger from y 10 to y 410, the same y that the release
        // uses.
        for (step in 1..20) touch(MotionEvent.ACTION_MOVE, 10f + step * 20f)
        touch(MotionEvent.ACTION_UP, 410f)
        // the spinner's settle animation ends on a drawn frame, which this host doesn't draw: end it as that frame would
        val refresh = notes!!.swipeRefreshLayout
        (0 until refresh.childCount).map(refresh::getChildAt).firstOrNull { it !is RecyclerView }
            ?.let { View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(it) }
        // Checks the fragment's view model rather than the screen: its feeds must now hold the
        // posted note.
        assertTrue("the pulled list shows the new note", waitUntil { withState(notes!!.viewModel) { it.feeds.any { n -> n.text == "pulled" } } })
    }
}
