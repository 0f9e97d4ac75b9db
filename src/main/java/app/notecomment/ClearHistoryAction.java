/*
 * An Rx consumer for a send event. A logged-out user is sent to the login check and nothing else
 * happens. Otherwise it posts the comment, clears the view model's input and resets the fragment's
 * comment input.
 */
package app.notecomment;

import android.content.Context;

import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentFragment;
import com.selrolix.dalsaren.ui.user.Login_checkKt;

import app.user.UserManager;
import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ClearHistoryAction<T> implements Consumer<Unit> {
     public final NoteCommentFragment fragment;


    public ClearHistoryAction(NoteCommentFragment noteCommentFragment) {
        fragment = noteCommentFragment;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Unit unit) {
        // Returning early stops posting without a login and skips the clearing below, so typed
        // text survives.
        if (!UserManager.isLoggedIn()) {
            Context requireContext = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            Login_checkKt.checkLogin(requireContext);
            return;
        }
        // postComment runs before clearInput, so it is called while the input still holds the
        // typed text.
        NoteCommentFragment.viewModelOf(fragment).postComment();
        NoteCommentFragment.viewModelOf(fragment).clearInput();
        NoteCommentFragment.resetCommentInputOf(fragment);
    }
}
