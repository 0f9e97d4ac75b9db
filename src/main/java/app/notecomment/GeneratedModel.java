/*
 * An Rx consumer for after-text-change events on the comment input. It sets the view model's
 * send-button state to enabled when there is text, and to disabled when the text is empty or null.
 */
package app.notecomment;

import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentFragment;

import io.reactivex.functions.Consumer;
import kotlin.Pair;

public final class GeneratedModel<T> implements Consumer<TextViewAfterTextChangeEvent> {
    public final NoteCommentFragment fragment;


    public GeneratedModel(NoteCommentFragment noteCommentFragment) {
        fragment = noteCommentFragment;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(TextViewAfterTextChangeEvent it) {
        // A null editable is treated as empty, so the button turns off.
        boolean isNullOrEmpty;
        CharSequence editable = it.getEditable();
        if (editable != null) {
            isNullOrEmpty = editable.length() == 0;
        } else {
            isNullOrEmpty = true;
        }
        // Only length is checked, so a single space counts as text and enables sending.
        if (!isNullOrEmpty) {
            // Both Pair flags always move together: (true, true) when there is text, (false,
            // false) otherwise.
            NoteCommentFragment.viewModelOf(fragment).getSendButtonState().setValue(new Pair<>(true, true));
        } else {
            NoteCommentFragment.viewModelOf(fragment).getSendButtonState().setValue(new Pair<>(false, false));
        }
    }
}
