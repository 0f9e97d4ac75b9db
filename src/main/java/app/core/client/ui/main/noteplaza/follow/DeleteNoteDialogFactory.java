/*
 * Builds the note-deletion dialog for a follow fragment as a no-argument Kotlin function. Each
 * call wires the dialog's confirm listener back to this factory, so that listener can reach the
 * fragment.
 */
package app.core.client.ui.main.noteplaza.follow;

import com.selrolix.dalsaren.ui.main.noteplaza.follow.DeleteNoteDialog;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeleteNoteDialogFactory extends Lambda implements Function0<DeleteNoteDialog> {
    public final FollowFragment fragment;

    public DeleteNoteDialogFactory(FollowFragment followFragment) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.fragment = followFragment;
    }

    @Override
    public final DeleteNoteDialog invoke() {
        DeleteNoteDialog deleteNoteDialog = new DeleteNoteDialog();
        // Each invoke returns a new dialog with its own listener, and that listener reads the
        // fragment through this factory's field when it is clicked.
        deleteNoteDialog.setConfirmListener(new DeleteDialogClickListener(this));
        return deleteNoteDialog;
    }
}
