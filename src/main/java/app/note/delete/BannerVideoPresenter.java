/*
 * Supplies a delete-confirmation dialog on demand as a zero-argument function.
 */
package app.note.delete;

import com.selrolix.dalsaren.ui.main.noteplaza.follow.DeleteNoteDialog;
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BannerVideoPresenter extends Lambda<DeleteNoteDialog> implements Function0<DeleteNoteDialog> {
    public final NoteFragment fragment;

    public BannerVideoPresenter(NoteFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final DeleteNoteDialog invoke() {
        // Each call builds a fresh dialog. Its delete listener receives this presenter, whose
        // fragment field is the only state the presenter holds.
        DeleteNoteDialog deleteNoteDialog = new DeleteNoteDialog();
        deleteNoteDialog.setOnDeleteListener(new DeleteNoteListener(this));
        return deleteNoteDialog;
    }
}
