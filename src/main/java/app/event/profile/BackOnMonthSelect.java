/*
 * Closes the month picker once a month is chosen: as an event-bus listener, each month-selection
 * event triggers the activity's back handling.
 */
package app.event.profile;

import app.event.profile.bus.AppEventBus;
import com.selrolix.dalsaren.ui.main.profile.note.LanfanCalendarViewSelectActivity;

public final class BackOnMonthSelect<T> implements AppEventBus.EventListener<LanfanCalendarViewSelectActivity.OnSelectMonthEvent> {
    public final LanfanCalendarViewSelectActivity activity;

    @Override
    public final void onEvent(LanfanCalendarViewSelectActivity.OnSelectMonthEvent onSelectMonthEvent) {
        // The event's month and year go unused here; receiving the event is the whole signal.
        activity.onBackPressed();
    }

    public BackOnMonthSelect(LanfanCalendarViewSelectActivity activityMain) {
        this.activity = activityMain;
    }
}
