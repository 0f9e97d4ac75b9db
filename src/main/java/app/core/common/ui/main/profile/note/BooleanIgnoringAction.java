/*
 * Click listener for one note item that forwards the click to the profile note view model, but
 * only for a logged-in user. Each listener captures the note and its adapter position when it is
 * built. At click time it reaches the fragment through the owning ClearHistoryAction.
 */
package app.core.common.ui.main.profile.note;

import android.content.Context;
import android.view.View;

import com.selrolix.dalsaren.ui.main.profile.note.ProfileNoteFragment;
import com.selrolix.dalsaren.ui.main.profile.note.ProfileNoteState;
import com.selrolix.dalsaren.ui.recipe.note.NoteModel;
import com.selrolix.dalsaren.ui.user.Login_checkKt;

import app.core.common.account.login.LoginState;

public final class BooleanIgnoringAction implements View.OnClickListener {
    public final NoteModel $group;
    public final int $position;
    public final ClearHistoryAction owner;
    public final Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww originalHolder;
    public final ProfileNoteState state;

    public BooleanIgnoringAction(NoteModel noteModel, int n, ClearHistoryAction clearHistoryAction, Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww holder, ProfileNoteState profileNoteState) {
        this.$group = noteModel;
        this.$position = n;
        this.owner = clearHistoryAction;
        this.originalHolder = holder;
        this.state = profileNoteState;
    }

    @Override
    public final void onClick(View view) {
        // Without a logged-in user, ask for login instead of handling the click
        if (!LoginState.isLoggedIn()) {
            // requireContext throws if the fragment has been detached by the time of the click.
            Context context = this.owner.$fragment.requireContext();
            Login_checkKt.checkLogin(context);
            return;
        }
        // The position and note are the values captured when the listener was built, so the view
        // model gets the bind-time index even if the list has changed since.
        ProfileNoteFragment.getViewModel(this.owner.$fragment).handleNoteClick(this.$position, this.$group);
    }
}
