/*
 * Clears the check-list view model's loading flag when a touch ends, leaving the event for the
 * view itself.
 */
package app.recipe.ui.feature.screens.checklist;

import android.view.MotionEvent;
import android.view.View;
import com.selrolix.dalsaren.ui.recipe.checklist.CheckListActivity;
import kotlin.jvm.internal.Intrinsics;

public final class CheckListTouchListener implements View.OnTouchListener {
    public final CheckListActivity activity;

    public CheckListTouchListener(CheckListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Intrinsics.checkNotNullExpressionValue(event, "event");
        // 1 is MotionEvent.ACTION_UP
        if (event.getAction() == 1) {
            // Down, move and other actions leave loading unchanged.
            CheckListActivity.getViewModel(this.activity).getLoading().setValue(false);
        }
        // False keeps the touch unconsumed so the view still receives it.
        return false;
    }
}
