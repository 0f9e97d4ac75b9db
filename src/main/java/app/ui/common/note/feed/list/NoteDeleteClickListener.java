/*
 * Targets a note for deletion when its delete control is tapped, then asks for confirmation. The
 * note id and list position are written into the view model of the builder's fragment, and only
 * after that is the delete dialog shown. The selection is therefore already in place by the time
 * the dialog appears.
 */
package app.ui.common.note.feed.list;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.ui.common.dialog.DialogHelper;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.DeleteNoteDialog;
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment;
import com.selrolix.dalsaren.ui.recipe.note.NoteModel;
import com.selrolix.dalsaren.ui.recipe.note.NoteState;

public final class NoteDeleteClickListener implements View.OnClickListener {
    public final NoteModel $group;
    public final int $position;
    public final Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww $this_bindDeleteButton;
    public final NoteState $this_claim;
    public final NoteListBuilder pv;

    public NoteDeleteClickListener(NoteModel noteModel, int i, NoteListBuilder builder, Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww receiver, NoteState noteState) {
        this.$group = noteModel;
        this.$position = i;
        this.pv = builder;
        this.$this_bindDeleteButton = receiver;
        this.$this_claim = noteState;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both the id and the position are stored before the dialog opens, so any selection left
        // from an earlier tap is replaced first.
        NoteFragment.getViewModel(this.pv.fragment).selectNote(this.$group.getNoteId());
        NoteFragment.getViewModel(this.pv.fragment).setPosition(this.$position);
        DeleteNoteDialog deleteDialog = NoteFragment.getDeleteDialog(this.pv.fragment);
        // The child fragment manager ties the dialog to this fragment rather than to the hosting
        // activity.
        FragmentManager childFragmentManager = this.pv.fragment.getChildFragmentManager();
        DialogHelper.showDeleteDialog(deleteDialog, childFragmentManager);
    }
}
