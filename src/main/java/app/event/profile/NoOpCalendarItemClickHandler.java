/*
 * Supplies a shared default item-click callback whose invoke casts its argument to a calendar
 * model, does nothing with it and returns Unit.
 */
package app.event.profile;

import com.selrolix.dalsaren.ui.main.profile.note.LanfanCalendarView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoOpCalendarItemClickHandler extends Lambda implements Function1 {
    public static final NoOpCalendarItemClickHandler INSTANCE = new NoOpCalendarItemClickHandler();

    public NoOpCalendarItemClickHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // Any argument that is not a CalendarModel fails here with a ClassCastException.
        onItemClick((LanfanCalendarView.CalendarModel) obj);
        return Unit.INSTANCE;
    }

    // Default click handler: does nothing with the clicked item.
    public final void onItemClick(LanfanCalendarView.CalendarModel calendarModel) {
        // A null item still throws here, even though nothing else is done with it.
        Intrinsics.checkNotNullParameter(calendarModel, "it");
    }
}
