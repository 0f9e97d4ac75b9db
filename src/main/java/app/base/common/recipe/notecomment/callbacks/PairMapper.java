/*
 * Runnable that calls the held fragment's onRefresh each time it runs, keeping a strong reference
 * to that fragment.
 */
package app.base.common.recipe.notecomment.callbacks;

import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentFragment;

public final class PairMapper implements Runnable {
    public final NoteCommentFragment fragment;

    public PairMapper(NoteCommentFragment receiver) {
        this.fragment = receiver;
    }

    @Override
    public final void run() {
        this.fragment.onRefresh();
    }
}
