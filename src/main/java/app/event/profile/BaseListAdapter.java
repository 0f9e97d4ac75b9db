/*
 * A zero-argument Kotlin function that fetches the NoteViewModel scoped to the fragment's host
 * activity, so fragments of that activity share one instance.
 */
package app.event.profile;

import androidx.lifecycle.ViewModelProviders;

import app.note.NoteViewModel;
import com.selrolix.dalsaren.ui.main.profile.note.LanfanCalendarViewSelectActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BaseListAdapter
        extends Lambda<NoteViewModel>
        implements Function0<NoteViewModel> {
    public final LanfanCalendarViewSelectActivity.LanfanCalendarViewSelectFragment fragment;

    @Override
    public final NoteViewModel invoke() {
        // requireActivity throws IllegalStateException when the fragment is not attached, so
        // invoke must run only after attachment.
        return ViewModelProviders.of(this.fragment.requireActivity())
                .get(NoteViewModel.class);
    }

    public BaseListAdapter(LanfanCalendarViewSelectActivity.LanfanCalendarViewSelectFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
