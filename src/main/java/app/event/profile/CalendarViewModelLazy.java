/*
 * Supplies the picker's view model as a zero-argument function, so it can be created on first use
 * and scoped to the activity.
 */
package app.event.profile;

import androidx.lifecycle.ViewModelProviders;
import app.event.profile.viewmodel.CalendarSelectViewModel;
import com.selrolix.dalsaren.ui.main.profile.note.LanfanCalendarViewSelectActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CalendarViewModelLazy extends Lambda<CalendarSelectViewModel> implements Function0<CalendarSelectViewModel> {
    public final LanfanCalendarViewSelectActivity activity;

    @Override
    public final CalendarSelectViewModel invoke() {
        // ViewModelProviders ties the instance to the activity, so repeated calls return the same
        // view model instead of building a new one.
        return ViewModelProviders.of(activity)
                .get(CalendarSelectViewModel.class);
    }

    public CalendarViewModelLazy(LanfanCalendarViewSelectActivity activityMain) {
        // Arity 0 matches Function0.
        super(0);
        this.activity = activityMain;
    }
}
