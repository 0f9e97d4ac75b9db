/*
 * Item decoration that adds vertical space above Sunday-type rows in a calendar RecyclerView,
 * separating weeks while keeping the list's top edge flush.
 */
package app.event.profile;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selrolix.dalsaren.common.DimensionUtil;
import com.selrolix.dalsaren.ui.main.profile.note.LanfanCalendarView;

public final class CalendarWeekGapDecoration extends RecyclerView.ItemDecoration {
    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        // NO_POSITION comes back for views not bound to an adapter position. Such views, and a
        // missing layout manager, leave rect unchanged.
        if (childAdapterPosition != RecyclerView.NO_POSITION) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                // Views marked 100 by the layout manager get a 20dp top gap, except the first item
                if (layoutManager.getItemViewType(view) == LanfanCalendarView.CalendarRecyclerViewAdapter.VIEW_TYPE_SUNDAY && childAdapterPosition != 0) {
                    // dp converts 20 density-independent pixels into pixels for the current screen
                    // density.
                    rect.top = DimensionUtil.INSTANCE.dp(20);
                } else {
                    rect.top = 0;
                }
            }
        }
    }
}
