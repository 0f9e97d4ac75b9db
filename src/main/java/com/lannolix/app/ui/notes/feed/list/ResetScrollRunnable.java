/*
 * Posted by NoteScrollStateAction after a clear: it scrolls the fragment's RecyclerView back to
 * position 0 through ScrollUtils.
 */
package com.lannolix.app.ui.notes.feed.list;

import com.lannolix.app.util.ScrollUtils;
import com.selrolix.dalsaren.ui.main.noteplaza.note.NoteFragment;

public final class ResetScrollRunnable implements Runnable {
    public final NoteScrollStateAction this$0;

    public ResetScrollRunnable(NoteScrollStateAction noteScrollStateAction) {
        this.this$0 = noteScrollStateAction;
    }

    @Override
    public final void run() {
        ScrollUtils.scrollToPosition(NoteFragment.getRecyclerView(this.this$0.this$0.this$0), 0);
    }
}
