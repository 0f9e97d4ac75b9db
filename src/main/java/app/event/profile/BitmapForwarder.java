/*
 * Holds a month adapter and a position fixed when it is built, and ignores the Unit it receives.
 * On each event it gets the adapter's click handler and the item at that position through static
 * accessors on MonthAdapter, then calls the handler with that item.
 */
package app.event.profile;

import com.selrolix.dalsaren.ui.main.profile.note.LanfanCalendarView;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Forwards an event to the adapter's item click handler with the item at the bound position.
public final class BitmapForwarder<T> implements Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<Unit> {
    public final LanfanCalendarView.MonthAdapter this$0;
    /**
     * Stays the same after construction, so each accept reads whatever item is at this index when
     * the event arrives.
     */
    public final int $position;

    public BitmapForwarder(LanfanCalendarView.MonthAdapter monthAdapter, int i) {
        this.this$0 = monthAdapter;
        this.$position = i;
    }

    @Override
    public final void accept(Unit unit) {
        Function1 itemClickHandler = LanfanCalendarView.MonthAdapter.getItemClickHandler(this.this$0);
        LanfanCalendarView.CalendarModel item = LanfanCalendarView.MonthAdapter.getItem(this.this$0, this.$position);
        // A null item throws here, before the handler is called.
        Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
        itemClickHandler.invoke(item);
    }
}
