/*
 * A DiffUtil callback for calendar models. Two models count as the same item when their note ids
 * match, and as having the same contents only when the whole models are equal.
 */
package app.event.profile;

import androidx.recyclerview.widget.DiffUtil;

import com.selrolix.dalsaren.ui.main.profile.note.LanfanCalendarView;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileVisibilityObserver extends DiffUtil.ItemCallback<LanfanCalendarView.CalendarModel> {
    @Override
    public boolean areContentsTheSame(LanfanCalendarView.CalendarModel calendarModel, LanfanCalendarView.CalendarModel calendarModel2) {
        // A null old or new item throws here, before any comparison is made.
        Intrinsics.checkNotNullParameter(calendarModel, "oldItem");
        Intrinsics.checkNotNullParameter(calendarModel2, "newItem");
        return Intrinsics.areEqual(calendarModel, calendarModel2);
    }

    @Override
    public boolean areItemsTheSame(LanfanCalendarView.CalendarModel calendarModel, LanfanCalendarView.CalendarModel calendarModel2) {
        Intrinsics.checkNotNullParameter(calendarModel, "oldItem");
        Intrinsics.checkNotNullParameter(calendarModel2, "newItem");
        // Models with the same note id match even if their other data differs, which leaves it to
        // areContentsTheSame to decide whether the row is rebound; two null note ids also match.
        return Intrinsics.areEqual(calendarModel.getNoteId(), calendarModel2.getNoteId());
    }
}
