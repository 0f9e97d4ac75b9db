/*
 * Publishes one row's month and year as a selection event on the app-wide bus, acting as an Rx
 * consumer triggered by a Unit signal.
 */
package app.event.profile;

import app.event.profile.bus.AppEventBus;
import com.selrolix.dalsaren.ui.main.profile.note.LanfanCalendarViewSelectActivity;
import io.reactivex.functions.Consumer;
import kotlin.Unit;

public final class MonthSelectPublisher<T> implements Consumer<Unit> {
    public final LanfanCalendarViewSelectActivity.LanfanCalendarViewSelectModel item;

    @Override
    public final void accept(Unit unit) {
        // Month and year are read when the signal fires, not at construction, so they reflect the
        // model's current values.
        AppEventBus.get().post(new LanfanCalendarViewSelectActivity.OnSelectMonthEvent(item.getMonth(), item.getYear()));
    }

    public MonthSelectPublisher(LanfanCalendarViewSelectActivity.LanfanCalendarViewSelectModel monthSelectModel) {
        this.item = monthSelectModel;
    }
}
