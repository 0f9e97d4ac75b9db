/*
 * Marks the held SubCategoryFragment as refreshing on every touch event, whatever its action.
 */
package app.category.tags;

import android.view.MotionEvent;
import android.view.View;
import com.selrolix.dalsaren.ui.recipe.category.SubCategoryFragment;

public final class CalendarDayClickHandler implements View.OnTouchListener {
    public final SubCategoryFragment fragment;

    public CalendarDayClickHandler(SubCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        SubCategoryFragment.setRefreshing(this.fragment, true);
        // Returning false leaves the event unconsumed, so the view's own handling still runs.
        return false;
    }
}
