/*
 * Span lookup for a grid that reads the fragment adapter's current list, so each item's width
 * depends on whether that item is a title.
 */
package app.event.profile;

import androidx.recyclerview.widget.GridLayoutManager;

import com.selrolix.dalsaren.ui.main.profile.note.LanfanCalendarViewSelectActivity;

public final class BooleanNoOpConsumer extends GridLayoutManager.SpanSizeLookup {
    public final LanfanCalendarViewSelectActivity.LanfanCalendarViewSelectFragment fragment;

    public BooleanNoOpConsumer(LanfanCalendarViewSelectActivity.LanfanCalendarViewSelectFragment fragment) {
        super();
        this.fragment = fragment;
    }

    // Title rows span the whole four-column grid
    @Override
    public int getSpanSize(int i) {
        // Position i must be valid in the current list, or get throws. A non-title item takes one
        // span, so four fit per row.
        if (LanfanCalendarViewSelectActivity.LanfanCalendarViewSelectFragment.getAdapter(this.fragment).getCurrentList().get(i).isTitle()) {
            return 4;
        }
        return 1;
    }
}
