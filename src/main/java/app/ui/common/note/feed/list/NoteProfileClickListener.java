/*
 * Opens the profile screen for a note's author when its profile control is tapped. Only the
 * builder's fragment and the note's user id are read. The fragment must be attached when the tap
 * arrives, since requireContext throws otherwise.
 */
package app.ui.common.note.feed.list;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.selrolix.dalsaren.ui.main.profile.ProfileActivity;
import com.selrolix.dalsaren.ui.recipe.note.NoteModel;
import com.selrolix.dalsaren.ui.recipe.note.NoteState;

public final class NoteProfileClickListener implements View.OnClickListener {
    public final NoteModel $group;
    public final int $position;
    public final Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww $this_bindProfileClick;
    public final NoteState $this_claim;
    public final NoteListBuilder pv;

    public NoteProfileClickListener(NoteModel noteModel, int i, NoteListBuilder builder, Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww receiver, NoteState noteState) {
        this.$group = noteModel;
        this.$position = i;
        this.pv = builder;
        this.$this_bindProfileClick = receiver;
        this.$this_claim = noteState;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Fragment fragment = this.pv.fragment;
        ProfileActivity.Launcher launcher = ProfileActivity.Companion;
        Context context = fragment.requireContext();
        // The user id, not the note id, selects the profile, so notes by the same author produce
        // intents with the same id.
        fragment.startActivity(launcher.createIntent(context, this.$group.getUserId()));
    }
}
