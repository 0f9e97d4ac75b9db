/*
 * Reacts to a pair of flags from the comment screen by updating the fragment's send button. The
 * first flag controls whether the button is shown; the second controls whether it can be tapped
 * and which text colour it gets.
 */
package app.notecomment;

import android.graphics.Color;

import androidx.lifecycle.Observer;

import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentFragment;

import kotlin.Pair;

public final class ButtonStateObserver<T> implements Observer<Pair<? extends Boolean, ? extends Boolean>> {
    public final NoteCommentFragment fragment;

    public ButtonStateObserver(NoteCommentFragment noteCommentFragment) {
        this.fragment = noteCommentFragment;
    }

    @Override
    public final void onChanged(Pair<? extends Boolean, ? extends Boolean> pair) {
        boolean visible = pair.getFirst().booleanValue();
        boolean enable = pair.getSecond().booleanValue();
        // When sending is disabled, the button stays in place but ignores taps. Each branch sets
        // both clickability and colour, so nothing from the previous emission lingers.
        if (!enable) {
            NoteCommentFragment.getSendButton(fragment).setClickable(false);
            NoteCommentFragment.getSendButton(fragment).setTextColor(Color.parseColor("#ff2bbbee"));
        } else {
            NoteCommentFragment.getSendButton(fragment).setClickable(true);
            NoteCommentFragment.getSendButton(fragment).setTextColor(Color.parseColor("#2BBBEE"));
        }
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden button takes no layout space. This
        // runs after the enable branch in every case.
        NoteCommentFragment.getSendButton(fragment).setVisibility(visible ? 0 : 8);
    }
}
