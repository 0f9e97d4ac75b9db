/*
 * An emoji board listener. It appends the clicked emoji string to the end of the view model's
 * input text, then hides the board.
 */
package app.notecomment;

import com.selrolix.dalsaren.ui.recipe.notecomment.EmojiBoardView;
import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentFragment;
import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class FloatingWindowToggleListener implements EmojiBoardView.OnEmojiClickListener {
   public final NoteCommentFragment fragment;

    public FloatingWindowToggleListener(NoteCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.selrolix.dalsaren.ui.recipe.notecomment.EmojiBoardView.OnEmojiClickListener
    public void onEmojiClick(String s) {
        Intrinsics.checkNotNullParameter(s, "s");
        NoteCommentViewModel viewModel = NoteCommentFragment.viewModelOf(this.fragment);
        // The emoji is added at the end, not at a cursor. For input "ab" and emoji s, the new text
        // is "ab" followed by s.
        viewModel.setInputText(viewModel.getInputText() + s);
        // The board is hidden after every pick, so choosing several emojis means reopening it each
        // time.
        NoteCommentFragment.setEmojiBoardVisible(this.fragment, false);
    }
}
