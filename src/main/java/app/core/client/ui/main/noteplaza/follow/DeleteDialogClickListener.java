/*
 * Reacts to a choice in the note-deletion dialog by passing confirmation to the view model of the
 * follow fragment held by the dialog's factory.
 */
package app.core.client.ui.main.noteplaza.follow;

import android.content.DialogInterface;

import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowFragment;

public final class DeleteDialogClickListener implements DialogInterface.OnClickListener {
    public final DeleteNoteDialogFactory factory;

    public DeleteDialogClickListener(DeleteNoteDialogFactory factory) {
        this.factory = factory;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // the first entry of the dialog confirms the deletion
        if (i == 0) {
            FollowFragment.getViewModel(this.factory.fragment).confirmDelete();
        }
        // Runs for every index, so picking any entry other than 0 closes the dialog without
        // deleting.
        dialogInterface.dismiss();
    }
}
