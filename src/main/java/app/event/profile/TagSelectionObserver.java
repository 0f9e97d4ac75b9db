/*
 * Creates, on each invoke, a new month list bound to the calendar view's click listener, read at
 * the moment of the call rather than when this provider was constructed.
 */
package app.event.profile;

import com.selrolix.dalsaren.ui.main.profile.note.LanfanCalendarView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TagSelectionObserver extends Lambda<LanfanCalendarView.MonthList>
        implements Function0<LanfanCalendarView.MonthList> {
    public final LanfanCalendarView this$0;

    public TagSelectionObserver(LanfanCalendarView lanfanCalendarView) {
        super(0);
        this.this$0 = lanfanCalendarView;
    }

    @Override
    public final LanfanCalendarView.MonthList invoke() {
        return new LanfanCalendarView.MonthList(this.this$0.getOnClickListener(), null, 2, null);
    }
}
