/*
 * Closes the activity when an observed Boolean value becomes false.
 */
package app.event.profile;

import androidx.lifecycle.Observer;
import com.selrolix.dalsaren.ui.main.profile.note.LanfanCalendarViewSelectActivity;
import kotlin.jvm.internal.Intrinsics;

public final class FinishOnFalse<T> implements Observer<Boolean> {
    public final LanfanCalendarViewSelectActivity activity;

    @Override
    public final void onChanged(Boolean bool) {
        // areEqual makes null and true both leave the activity open; only an explicit false
        // finishes it.
        if (Intrinsics.areEqual((Object) bool, (Object) false)) {
            activity.finish();
        }
    }

    public FinishOnFalse(LanfanCalendarViewSelectActivity activityMain) {
        this.activity = activityMain;
    }
}
