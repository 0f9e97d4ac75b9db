/*
 * Runnable that hides the soft keyboard of the fragment's edit text; the edit text is looked up
 * when run, not when the task is built.
 */
package app.notecomment;

import com.app.core.util.KeyboardUtils;
import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentInputFragment;

public final class InputDismissTask implements Runnable {

    public final NoteCommentInputFragment fragment;

    @Override
    public final void run() {
        KeyboardUtils.hideSoftInput(NoteCommentInputFragment.getEditText(this.fragment));
    }

    public InputDismissTask(NoteCommentInputFragment noteCommentInputFragment) {
        this.fragment = noteCommentInputFragment;
    }
}
