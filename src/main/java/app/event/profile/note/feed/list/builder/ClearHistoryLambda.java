/*
 * Observes the calendar data triple. On each change it resets the view model's page index to 0 and
 * asks the fragment's Epoxy controller to rebuild its models.
 */
package app.event.profile.note.feed.list.builder;

import androidx.lifecycle.Observer;

import com.selrolix.dalsaren.ui.main.profile.note.LanfanCalendarView;
import com.selrolix.dalsaren.ui.main.profile.note.ProfileNoteFragment;

import java.util.List;

import kotlin.Triple;

public final class ClearHistoryLambda<T> implements Observer {
    public final ProfileNoteFragment fragment;

    public final void onChanged(Triple<Integer, Integer, ? extends List<LanfanCalendarView.CalendarModel>> calendarData) {
        ProfileNoteFragment.getViewModel(this.fragment).setPageIndex(0);
        ProfileNoteFragment.getController(this.fragment).requestModelBuild();
    }

    @Override
    public void onChanged(Object obj) {
        // This untyped Observer entry point casts the value to Triple and delegates to the typed
        // overload.
        onChanged((Triple) obj);
    }

    public ClearHistoryLambda(ProfileNoteFragment profileNoteFragment) {
        this.fragment = profileNoteFragment;
    }
}
