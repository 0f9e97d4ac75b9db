/*
 * Observes a Boolean for the note comment screen. On true it builds an input hint from the view
 * model's reply-to name and pushes that hint to both the view model and the fragment. On false
 * with an empty input it clears every reply field. All state is reached through the fragment's
 * view model via static accessors.
 */
package app.base.common.recipe.notecomment.callbacks;

import androidx.lifecycle.Observer;
import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentFragment;

public final class ArrayProviderFactory<T> implements Observer<Boolean> {
    public final NoteCommentFragment fragment;

    public ArrayProviderFactory(NoteCommentFragment receiver) {
        this.fragment = receiver;
    }

    @Override
    public final void onChanged(Boolean x) {
        String hint;
        if (Boolean.TRUE.equals(x)) {
            // Example: the reply-to name "Ann" gives the hint 回复 @Ann followed by a full-width
            // colon, while an empty name takes the default resource string instead.
            if (NoteCommentFragment.viewModelOf(this.fragment).getReplyToName().length() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("回复 @");
                stringBuilder.append(NoteCommentFragment.viewModelOf(this.fragment).getReplyToName());
                stringBuilder.append("：");
                hint = stringBuilder.toString();
            } else {
                // No reply target: fall back to the default prompt.
                hint = this.fragment.getString(R.string.please_input_comment_note);
            }
            NoteCommentFragment.viewModelOf(this.fragment).setCommentHint(hint);
            NoteCommentFragment.setCommentHintOf(this.fragment, hint);
            // Through Kotlin's $default bridge, mask 1 gives the first parameter its declared
            // default, so the false passed here is not the value used.
            NoteCommentFragment.resetReplyState$default(this.fragment, false, 1, null);
            return;
        }
        // Keep the reply state while the user still has text in the input.
        if (NoteCommentFragment.viewModelOf(this.fragment).getCommentText().length() > 0) {
            return;
        }
        NoteCommentFragment.resetCommentInputOf(this.fragment);
        // The edit text's current hint becomes the stored hint before the reply id, parent id,
        // content, position and draft are reset and sending is re-enabled.
        NoteCommentFragment.viewModelOf(this.fragment).setCommentHint(NoteCommentFragment.getEditText(this.fragment).getHint().toString());
        NoteCommentFragment.viewModelOf(this.fragment).setReplyId("0");
        NoteCommentFragment.viewModelOf(this.fragment).setParentId("0");
        NoteCommentFragment.viewModelOf(this.fragment).setReplyContent("");
        NoteCommentFragment.viewModelOf(this.fragment).setReplyPosition(-1);
        NoteCommentFragment.viewModelOf(this.fragment).setDraftText("");
        NoteCommentFragment.viewModelOf(this.fragment).setSendEnabled(true);
    }
}
