/*
 * One-argument Kotlin lambda that handles a tap on a calendar day by opening NoteActivity with the
 * notes for that day. It acts only on days whose model reports isNote. It takes the first and
 * second values of the view model's current calendar triple and the tapped day's number. It builds
 * NoteFragmentArgs from those values, the profile's user id and a title string, then starts the
 * activity and records a "note_by_day" analytics event.
 */
package app.core.common.ui.main.profile.note;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.selrolix.dalsaren.ui.main.profile.note.LanfanCalendarView;
import com.selrolix.dalsaren.ui.main.profile.note.ProfileNoteFragment;
import com.selrolix.dalsaren.ui.main.profile.note.ProfileNoteState;
import com.selrolix.dalsaren.ui.recipe.note.NoteActivity;
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment;

import java.util.List;

import app.analytics.event.EventTracker;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CalendarDayClickHandler extends Lambda
        implements Function1 {
    public final ClearHistoryAction owner;
    public final ProfileNoteState state;

    public CalendarDayClickHandler(ClearHistoryAction clearHistoryAction, ProfileNoteState profileNoteState) {
        super(1);
        this.owner = clearHistoryAction;
        this.state = profileNoteState;
    }

    public final void onDayClick(LanfanCalendarView.CalendarModel calendarModel) {
        // Days without notes fall through and nothing happens.
        if (calendarModel.isNote()) {
            // If the calendar data has no value yet, or its first element is null, the tap is
            // ignored.
            Triple<Integer, Integer, List<LanfanCalendarView.CalendarModel>> calendar = (Triple) ProfileNoteFragment.getViewModel(this.owner.$fragment).getCalendarData().getValue();
            if (calendar != null) {
                Integer first = calendar.getFirst();
                if (first != null) {
                    int n2 = first;
                    // The value is read a second time for the second element, and a null at this
                    // point also ends the handler without opening anything.
                    Triple<Integer, Integer, List<LanfanCalendarView.CalendarModel>> calendar2 = (Triple) ProfileNoteFragment.getViewModel(this.owner.$fragment).getCalendarData().getValue();
                    if (calendar2 != null) {
                        Integer second = calendar2.getSecond();
                        if (second != null) {
                            int n3 = second;
                            Fragment fragment = this.owner.$fragment;
                            NoteActivity.Companion companion = NoteActivity.Companion;
                            Context context = fragment.requireContext();
                            // Opens the notes written on the clicked day
                            fragment.startActivity(companion.newIntent(context, new NoteFragment.NoteFragmentArgs(5, null, 0, null, ProfileNoteFragment.getArgs(this.owner.$fragment).getUserId(), null, null, null, null, false, false, null, n2, n3, calendarModel.getDay(), n2 + "\u5e74" + n3 + "\u6708" + calendarModel.getDay() + "\u65e5", 4078, null)));
                            // The event is tracked only after startActivity has been called, so
                            // ignored taps are never counted.
                            EventTracker.INSTANCE.trackShowNoteList("note_by_day");
                        }
                    }
                }
            }
        }
    }

    @Override
    public Object invoke(Object object) {
        // The argument is cast without a check, so anything other than a CalendarModel throws
        // ClassCastException.
        this.onDayClick((LanfanCalendarView.CalendarModel) object);
        return Unit.INSTANCE;
    }
}
