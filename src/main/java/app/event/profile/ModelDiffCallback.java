/*
 * Tells a list differ how to compare month-selection rows: object identity decides whether two
 * entries are the same row, and equals decides whether that row's content changed.
 */
package app.event.profile;

import androidx.recyclerview.widget.DiffUtil;
import com.selrolix.dalsaren.ui.main.profile.note.LanfanCalendarViewSelectActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ModelDiffCallback extends DiffUtil.ItemCallback<LanfanCalendarViewSelectActivity.LanfanCalendarViewSelectModel> {
    @Override
    public boolean areContentsTheSame(LanfanCalendarViewSelectActivity.LanfanCalendarViewSelectModel monthSelectModel, LanfanCalendarViewSelectActivity.LanfanCalendarViewSelectModel monthSelectModel2) {
        Intrinsics.checkNotNullParameter(monthSelectModel, "oldItem");
        Intrinsics.checkNotNullParameter(monthSelectModel2, "newItem");
        // Relies on the model's equals; with the null checks above, both sides are non-null here.
        return Intrinsics.areEqual((Object) monthSelectModel, (Object) monthSelectModel2);
    }

    @Override
    public boolean areItemsTheSame(LanfanCalendarViewSelectActivity.LanfanCalendarViewSelectModel monthSelectModel, LanfanCalendarViewSelectActivity.LanfanCalendarViewSelectModel monthSelectModel2) {
        Intrinsics.checkNotNullParameter(monthSelectModel, "oldItem");
        Intrinsics.checkNotNullParameter(monthSelectModel2, "newItem");
        // Reference identity, so a fresh model object with equal fields counts as a different item
        // and the differ treats it as a removal plus an insertion.
        return monthSelectModel == monthSelectModel2;
    }
}
