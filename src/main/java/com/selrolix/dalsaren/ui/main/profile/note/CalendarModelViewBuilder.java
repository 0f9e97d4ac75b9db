/*
 * Declares the fluent setup calls for a calendar list item: a change callback, a click action, the
 * wrapper data and a string id, each returning the builder.
 */
package com.selrolix.dalsaren.ui.main.profile.note;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface CalendarModelViewBuilder {
  CalendarModelViewBuilder onCalendarChanged(
      Function1<? super LanfanCalendarView.CalendarModel, Unit> function);

  CalendarModelViewBuilder onClickAction(Function0<Unit> function);

  CalendarModelViewBuilder calendarWrapper(LanfanCalendarView.CalendarWrapperModel model);

  CalendarModelViewBuilder id(CharSequence id);
}
