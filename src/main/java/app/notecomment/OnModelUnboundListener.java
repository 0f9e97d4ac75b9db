/*
 * Emoji board listener that adds each chosen emoji to the comment held in the fragment's view
 * model, then copies that text back into the edit text.
 */
package app.notecomment;

import com.selrolix.dalsaren.ui.recipe.notecomment.EmojiBoardView;
import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentInputFragment;
import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class OnModelUnboundListener implements EmojiBoardView.EmojiInsertListener {

    public final NoteCommentInputFragment fragment;

    // Appends the emoji to the comment text and moves the cursor to its end.
    @Override
    public void onEmojiInserted(String str) {
        Intrinsics.checkNotNullParameter(str, "s");
        NoteCommentViewModel viewModel = NoteCommentInputFragment.getViewModel(this.fragment);
        // The emoji is appended to the model's content rather than inserted at the caret, so it
        // always lands at the end: "hi" plus an emoji gives "hi" followed by that emoji.
        viewModel.setContent(viewModel.getContent() + str);
        // setText replaces the whole text and moves the caret, so the next line restores it using
        // the content length, 3 for "abc", placing it after the last character.
        NoteCommentInputFragment.getEditText(this.fragment).setText(NoteCommentInputFragment.getViewModel(this.fragment).getContent());
        NoteCommentInputFragment.getEditText(this.fragment).setSelection(NoteCommentInputFragment.getViewModel(this.fragment).getContent().length());
    }

    public OnModelUnboundListener(NoteCommentInputFragment noteCommentInputFragment) {
        this.fragment = noteCommentInputFragment;
    }
}
