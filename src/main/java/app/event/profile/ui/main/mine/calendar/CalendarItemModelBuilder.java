/*
 * Declares a chainable builder for one calendar list item: each setter returns the builder, so id,
 * model and bind callbacks fit in one expression.
 */
package app.event.profile.ui.main.mine.calendar;

import com.selrolix.dalsaren.ui.main.profile.note.LanfanCalendarView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface CalendarItemModelBuilder {
    CalendarItemModelBuilder id(CharSequence id);
    CalendarItemModelBuilder bind(LanfanCalendarView.CalendarWrapperModel model);
    /**
     * The bind callback receives a CalendarModel, not the CalendarWrapperModel passed to bind.
     */
    CalendarItemModelBuilder onBind(Function1<? super LanfanCalendarView.CalendarModel, Unit> action);
    CalendarItemModelBuilder onUnbind(Function0<Unit> action);


}
