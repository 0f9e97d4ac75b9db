/*
 * Bottom sheet callback that ties the fragment's background alpha to the sheet's slide offset. It
 * closes the host activity when the sheet reaches its collapsed position.
 */
package app.event.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.selrolix.dalsaren.ui.main.profile.note.LanfanCalendarViewSelectActivity;

public final class AutoPlayScrollListener extends BottomSheetBehavior.BottomSheetCallback {
    public final LanfanCalendarViewSelectActivity.LanfanCalendarViewSelectFragment fragment;

    public AutoPlayScrollListener(LanfanCalendarViewSelectActivity.LanfanCalendarViewSelectFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSlide(View view, float f) {
        // An offset of exactly 0 means the sheet sits at its collapsed height, so the activity
        // finishes. The alpha update below still runs; for example, an offset of 0.5 gives a
        // half-opaque background.
        if (f == 0.0f) {
            Activity activity = this.fragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
        LanfanCalendarViewSelectActivity.LanfanCalendarViewSelectFragment.getBackground(this.fragment).setAlpha(f);
    }

    @Override
    @SuppressLint({"SwitchIntDef"})
    public void onStateChanged(View view, int i) {
        // 3 and 4 are BottomSheetBehavior's STATE_EXPANDED and STATE_COLLAPSED. Expanded forces
        // full opacity, collapsed finishes the activity, and any other state does nothing.
        if (i != 3) {
            if (i == 4) {
                Activity activity = this.fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        } else {
            LanfanCalendarViewSelectActivity.LanfanCalendarViewSelectFragment.getBackground(this.fragment).setAlpha(1.0f);
        }
    }
}
