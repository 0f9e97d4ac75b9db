/*
 * Listens for the end of each Epoxy model build on a NoteFragment and hands the fragment's
 * scroll-tracker state to NoteScrollStateAction, which decides whether to post a scroll.
 */
package com.lannolix.app.ui.notes.feed.list;

import com.airbnb.epoxy.DiffResult;
import com.airbnb.epoxy.OnModelBuildFinishedListener;
import com.airbnb.mvrx.BaseMvRxViewModelKt;
import com.selrolix.dalsaren.ui.main.noteplaza.note.NoteFragment;

import kotlin.jvm.internal.Intrinsics;

public final class NoteFragmentObserver implements OnModelBuildFinishedListener {
    public final NoteFragment this$0;

    public NoteFragmentObserver(NoteFragment noteFragment) {
        this.this$0 = noteFragment;
    }

    // After each model build, apply any pending scroll request from the current state
    @Override
    public final void onModelBuildFinished(DiffResult it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // A new action is built on each call and keeps a link back to this observer, which is how
        // the action and its runnables reach the fragment.
        BaseMvRxViewModelKt.withState(NoteFragment.getScrollTracker(this.this$0), new NoteScrollStateAction(this));
    }
}
