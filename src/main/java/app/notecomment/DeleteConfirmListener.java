/*
 * Reacts to a button in the delete dialog. The first item marks the dialog as loading, deletes its
 * comment through the fragment's view model, clears the input and refreshes; every choice
 * dismisses the dialog.
 */
package app.notecomment;

import android.content.DialogInterface;

import com.selrolix.dalsaren.ui.recipe.notecomment.DeleteCommentDialog;
import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentFragment;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
  public final DeleteCommentDialog editText;
  public final DeleteDialogProvider owner;

  @Override
  public final void onClick(DialogInterface di, int which) {
    // item 0 is the delete action
    if (which == 0) {
      this.editText.setLoading(true);
      NoteCommentFragment.viewModelOf(this.owner.fragment).deleteComment(this.editText.getCommentId());
      NoteCommentFragment.viewModelOf(this.owner.fragment).clearInput();
      NoteCommentFragment.viewModelOf(this.owner.fragment).refresh();
    }

    // Dismissal sits outside the branch, so any other item also closes the dialog without
    // deleting.
    di.dismiss();
  }

  public DeleteConfirmListener(DeleteCommentDialog dialog, DeleteDialogProvider owner) {
    this.editText = dialog;
    this.owner = owner;
  }
}
