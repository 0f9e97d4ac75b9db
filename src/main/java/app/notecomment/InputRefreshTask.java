/*
 * Runnable that shows the soft keyboard for the fragment's edit text; the edit text is looked up
 * when run, not when the task is built.
 */
package app.notecomment;

import com.app.core.util.KeyboardUtils;
import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentInputFragment;

public final class InputRefreshTask implements Runnable {

    public final NoteCommentInputFragment fragment;

    @Override
    public final void run() {
        KeyboardUtils.showSoftInput(NoteCommentInputFragment.getEditText(this.fragment));
    }

    public InputRefreshTask(NoteCommentInputFragment noteCommentInputFragment) {
        this.fragment = noteCommentInputFragment;
    }
}
