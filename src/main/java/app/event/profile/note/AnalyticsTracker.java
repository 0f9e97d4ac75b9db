/*
 * Reacts to a note-creation event on the profile note screen. If the profile shown belongs to the
 * signed-in user, it marks position 0 for scrolling and reloads the list.
 */
package app.event.profile.note;

import app.event.base.bus.EventObserver;
import app.event.user.account.AccountHelper;
import com.selrolix.dalsaren.model.OnCreateDraroDor;
import com.selrolix.dalsaren.ui.main.profile.note.ProfileNoteFragment;

public final class AnalyticsTracker<T> implements EventObserver<OnCreateDraroDor> {
    public final ProfileNoteFragment fragment;

    @Override
    public final void onEvent(OnCreateDraroDor it) {
        if (AccountHelper.INSTANCE.isCurrentUser(ProfileNoteFragment.getArgs(this.fragment).getUserId())) {
            // FlowPairObserver reads this position after the next list update, so the new entry is
            // scrolled into view.
            ProfileNoteFragment.getViewModel(this.fragment).setPendingPosition(0);
            this.fragment.onRefresh();
        }
    }

    public AnalyticsTracker(ProfileNoteFragment fragment) {
        this.fragment = fragment;
    }
}
