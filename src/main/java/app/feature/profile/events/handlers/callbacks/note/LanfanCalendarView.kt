package app.feature.profile.events.handlers.callbacks.note

import app.comment.source.UserRepository

import com.selrolix.dalsaren.ui.main.profile.note.LanfanCalendarViewSelectActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Fetches the user's calendar data, then shows it on the main thread.
suspend fun LanfanCalendarViewSelectActivity.LanfanCalendarViewSelectFragment.loadCalendarData() {
    val usrId = userId
    // The fetch and conversion run on the caller's dispatcher.
    val days = toCalendarDays(
        UserRepository.getInstance().fetchCalendarNotes(usrId)
    )
    // The view update must happen on the main thread.
    withContext(Dispatchers.Main) {
        showCalendarDays(days)
    }
}
