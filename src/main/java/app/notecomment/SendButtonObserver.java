/*
 * Observer that styles the fragment's send button from a pair of flags. The enabled flag picks a
 * brighter text color when enabled and a paler one when disabled, and the shown flag sets
 * visibility.
 */
package app.notecomment;

import android.graphics.Color;

import androidx.lifecycle.Observer;

import kotlin.Pair;

import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentInputFragment;

public final class SendButtonObserver<T> implements Observer<Pair<? extends Boolean, ? extends Boolean>> {

    public final NoteCommentInputFragment fragment;

    // First value: whether the button is shown; second value: whether it is enabled.
    @Override
    public final void onChanged(Pair<? extends Boolean, ? extends Boolean> pair) {
        Pair<? extends Boolean, ? extends Boolean> pair2 = pair;
        // Both flags are unboxed, so a null in either slot of the pair throws
        // NullPointerException.
        boolean booleanValue = pair2.getFirst().booleanValue();
        boolean booleanValue2 = pair2.getSecond().booleanValue();
        if (booleanValue2) {
            NoteCommentInputFragment.getSendButton(this.fragment).setEnabled(true);
            NoteCommentInputFragment.getSendButton(this.fragment).setTextColor(Color.parseColor("#2BBBEE"));
        } else {
            NoteCommentInputFragment.getSendButton(this.fragment).setEnabled(false);
            NoteCommentInputFragment.getSendButton(this.fragment).setTextColor(Color.parseColor("#95D9F1"));
        }
        // 0 and 8 are View.VISIBLE and View.GONE, so a hidden button takes no layout space;
        // visibility is set separately from the enabled state and color.
        NoteCommentInputFragment.getSendButton(this.fragment).setVisibility(booleanValue ? 0 : 8);
    }

    public SendButtonObserver(NoteCommentInputFragment noteCommentInputFragment) {
        this.fragment = noteCommentInputFragment;
    }
}
