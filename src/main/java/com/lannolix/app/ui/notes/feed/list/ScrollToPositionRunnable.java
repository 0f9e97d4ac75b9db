/*
 * Posted by NoteScrollStateAction: it scrolls the fragment's RecyclerView to the tracker's target
 * position, read when it runs, then resets the target to -1 so later model builds do not replay
 * the request.
 */
package com.lannolix.app.ui.notes.feed.list;

import com.selrolix.dalsaren.ui.main.noteplaza.note.NoteFragment;

public final class ScrollToPositionRunnable implements Runnable {
    public final NoteScrollStateAction this$0;

    public ScrollToPositionRunnable(NoteScrollStateAction noteScrollStateAction) {
        this.this$0 = noteScrollStateAction;
    }

    @Override
    public final void run() {
        NoteFragment.getRecyclerView(this.this$0.this$0.this$0).scrollToPosition(NoteFragment.getScrollTracker(this.this$0.this$0.this$0).getTargetPosition());
        NoteFragment.getScrollTracker(this.this$0.this$0.this$0).setTargetPosition(-1);
    }
}
