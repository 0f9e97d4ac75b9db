/*
 * Clears the view model's touching flag when a touch gesture on the calendar ends, without
 * consuming any touch event.
 */
package app.event.profile;

import android.view.MotionEvent;
import android.view.View;

import com.selrolix.dalsaren.ui.main.profile.note.LanfanCalendarViewSelectActivity;
import kotlin.jvm.internal.Intrinsics;

public final class CalendarTouchListener implements View.OnTouchListener {
    public final LanfanCalendarViewSelectActivity activity;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        // 1 is MotionEvent.ACTION_UP
        if (motionEvent.getAction() == 1) {
            LanfanCalendarViewSelectActivity.accessViewModel(activity).getTouchState().setTouching(false);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // after the flag is updated.
        return false;
    }

    public CalendarTouchListener(LanfanCalendarViewSelectActivity activityMain) {
        this.activity = activityMain;
    }
}
