/*
 * Zero-argument Kotlin lambda that opens LanfanCalendarViewSelectActivity for the user whose
 * profile is shown. It reaches the fragment through the owning ClearHistoryAction and reads the
 * user id from the fragment's arguments.
 */
package app.core.common.ui.main.profile.note;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.selrolix.dalsaren.ui.main.profile.note.LanfanCalendarViewSelectActivity;
import com.selrolix.dalsaren.ui.main.profile.note.ProfileNoteFragment;
import com.selrolix.dalsaren.ui.main.profile.note.ProfileNoteState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ErrorToastConsumer extends Lambda
        implements Function0 {
    public final ClearHistoryAction owner;
    public final ProfileNoteState state;

    public ErrorToastConsumer(ClearHistoryAction clearHistoryAction, ProfileNoteState profileNoteState) {
        super(0);
        this.owner = clearHistoryAction;
        this.state = profileNoteState;
    }

    @Override
    public Object invoke() {
        openCalendarSelect();
        return Unit.INSTANCE;
    }

    public final void openCalendarSelect() {
        Fragment fragment = this.owner.$fragment;
        LanfanCalendarViewSelectActivity.Companion companion = LanfanCalendarViewSelectActivity.Companion;
        Context context = fragment.requireContext();
        // The user id is read when the lambda runs, and requireContext throws if the fragment is
        // no longer attached.
        fragment.startActivity(companion.newIntent(context, ProfileNoteFragment.getArgs(this.owner.$fragment).getUserId()));
    }
}
