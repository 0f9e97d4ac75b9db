/*
 * Global layout listener that infers soft keyboard visibility from how much shorter the activity's
 * root view is than the top view of its hierarchy. It reports the result to the activity on every
 * layout pass, not only when visibility changes.
 */
package app.ui.base;

import android.view.View;
import android.view.ViewTreeObserver;
import app.ui.base.util.DimensionUtils;

public final class ProfileVisibilityObserver implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BaseActivity activity;

    @Override
    public final void onGlobalLayout() {
        final View rootView = activity.getActivityRootView().getRootView();
        final int keypadHeight = rootView.getHeight() - activity.getActivityRootView().getHeight();
        // A height difference above the threshold is taken as the soft keyboard being shown
        boolean isVisible = keypadHeight > DimensionUtils.dpToPx(Integer.valueOf(200));
        // When hidden, 0 is reported instead of the leftover height difference.
        activity.onKeyBoardVisibleStateChanged(isVisible, isVisible ? keypadHeight : 0);
    }

    public ProfileVisibilityObserver(BaseActivity activity) {
        this.activity = activity;
    }
}
