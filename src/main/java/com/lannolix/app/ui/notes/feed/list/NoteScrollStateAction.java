/*
 * Chooses which scroll to schedule from the note state after a list rebuild: a cleared list with
 * target -2 posts ResetScrollRunnable and clears the request at once, a target of zero or more
 * posts ScrollToPositionRunnable, which consumes the target itself, and any other negative target
 * does nothing.
 */
package com.lannolix.app.ui.notes.feed.list;

import android.view.View;

import com.selrolix.dalsaren.ui.main.noteplaza.note.NoteFragment;
import com.selrolix.dalsaren.ui.main.noteplaza.note.NoteState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoteScrollStateAction extends Lambda<Object> implements Function1<NoteState, Object> {
    public final NoteFragmentObserver this$0;

    @Override
    public final Object invoke(NoteState noteState) {
        Intrinsics.checkNotNullParameter(noteState, "state");
        // -2 requests a jump back to the top once the list was cleared; -1 means nothing pending
        if (noteState.getClear() && NoteFragment.getScrollTracker(this.this$0.this$0).getTargetPosition() == -2) {
            View recyclerView = NoteFragment.getRecyclerView(this.this$0.this$0);
            Runnable resetScrollRunnable = new ResetScrollRunnable(this);
            // Posting with zero delay puts the scroll on the view's message queue, so it runs
            // after this build callback returns.
            recyclerView.postDelayed(resetScrollRunnable, 0);
            // Cleared here rather than in the runnable, because ResetScrollRunnable scrolls to 0
            // without reading the tracker.
            NoteFragment.getScrollTracker(this.this$0.this$0).setTargetPosition(-1);
            return Unit.INSTANCE;
        } else if (NoteFragment.getScrollTracker(this.this$0.this$0).getTargetPosition() < 0) {
            return Unit.INSTANCE;
        } else {
            View recyclerView = NoteFragment.getRecyclerView(this.this$0.this$0);
            Runnable scrollToPositionRunnable = new ScrollToPositionRunnable(this);
            recyclerView.postDelayed(scrollToPositionRunnable, 0);
            // The target stays set until the runnable runs, so a rebuild before then posts a
            // second scroll to the same position.
            return scrollToPositionRunnable;
        }
    }

    public NoteScrollStateAction(NoteFragmentObserver noteFragmentObserver) {
        super(1);
        this.this$0 = noteFragmentObserver;
    }
}
