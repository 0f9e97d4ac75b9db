/*
 * Opens the comment screen for a note when its comment control is tapped. The constructor captures
 * the note, its list position, the owning builder and two more values, but onClick reads only the
 * builder's fragment and the note's id. The fragment must still be attached when the tap arrives,
 * because requireContext throws otherwise.
 */
package app.ui.common.note.feed.list;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.selrolix.dalsaren.ui.recipe.note.NoteModel;
import com.selrolix.dalsaren.ui.recipe.note.NoteState;
import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentActivity;

public final class NoteCommentClickListener implements View.OnClickListener {
    public final NoteModel $group;
    public final int $position;
    public final Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww $this_bindCommentClick;
    public final NoteState $this_claim;
    public final NoteListBuilder pv;

    public NoteCommentClickListener(NoteModel noteModel, int i, NoteListBuilder builder, Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww receiver, NoteState noteState) {
        this.$group = noteModel;
        this.$position = i;
        this.pv = builder;
        this.$this_bindCommentClick = receiver;
        this.$this_claim = noteState;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Fragment fragment = this.pv.fragment;
        NoteCommentActivity.Launcher launcher = NoteCommentActivity.Companion;
        Context context = fragment.requireContext();
        // Only the note id reaches the intent factory, so nothing else captured in this listener
        // is handed to the new screen.
        fragment.startActivity(launcher.createIntent(context, this.$group.getNoteId()));
    }
}
