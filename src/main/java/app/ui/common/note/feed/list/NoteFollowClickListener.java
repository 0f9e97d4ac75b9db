/*
 * Handles a tap on a note author's follow control and picks one of three outcomes. A signed-out
 * user is sent to the login check. A signed-in user follows or unfollows the author, depending on
 * the note's followed flag. The author's user id and the note's list position go to the view model
 * of the builder's fragment.
 */
package app.ui.common.note.feed.list;

import android.content.Context;
import android.view.View;

import app.ui.common.user.login.LoginHelper;
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment;
import com.selrolix.dalsaren.ui.recipe.note.NoteModel;
import com.selrolix.dalsaren.ui.recipe.note.NoteState;
import com.selrolix.dalsaren.ui.user.Login_checkKt;

public final class NoteFollowClickListener implements View.OnClickListener {
    public final NoteModel $group;
    public final int $position;
    public final Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww $this_bindFollowStatus;
    public final NoteState $this_claim;
    public final NoteListBuilder pv;

    public NoteFollowClickListener(NoteModel noteModel, int i, NoteListBuilder builder, Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww receiver, NoteState noteState) {
        this.$group = noteModel;
        this.$position = i;
        this.pv = builder;
        this.$this_bindFollowStatus = receiver;
        this.$this_claim = noteState;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Login is checked first, so a signed-out tap never reaches follow or unfollow.
        if (!LoginHelper.isLoggedIn()) {
            Context context = this.pv.fragment.requireContext();
            Login_checkKt.checkLogin(context);
        } else if (!this.$group.getFollowed()) {
            NoteFragment.getViewModel(this.pv.fragment).follow(this.$group.getUserId(), this.$position);
        } else {
            NoteFragment.getViewModel(this.pv.fragment).unfollow(this.$group.getUserId(), this.$position);
        }
    }
}
