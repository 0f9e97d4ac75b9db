/*
 * Observes a Boolean value and toggles the fragment's empty state: true shows it, while false or
 * null hides it.
 */
package app.event.profile;

import androidx.lifecycle.Observer;

import com.selrolix.dalsaren.ui.main.profile.note.LanfanCalendarViewSelectActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AccelerateScroller<T>
        implements Observer<Boolean> {
    public final LanfanCalendarViewSelectActivity.LanfanCalendarViewSelectFragment fragment;

    @Override
    public final void onChanged(Boolean bool) {
        // Intrinsics.areEqual checks for null before equals, so a null emission falls to the else
        // branch and hides the empty view.
        if (Intrinsics.areEqual(bool, true)) {
            LanfanCalendarViewSelectActivity.LanfanCalendarViewSelectFragment.showEmpty(this.fragment);
        } else {
            LanfanCalendarViewSelectActivity.LanfanCalendarViewSelectFragment.hideEmpty(this.fragment);
        }
    }

    public AccelerateScroller(LanfanCalendarViewSelectActivity.LanfanCalendarViewSelectFragment fragment) {
        this.fragment = fragment;
    }
}
