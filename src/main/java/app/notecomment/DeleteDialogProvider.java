/*
 * Builds a fresh delete dialog on each invoke and wires its button listener to it, passing this
 * provider so the listener can reach the fragment's view model.
 */
package app.notecomment;

import com.selrolix.dalsaren.ui.recipe.notecomment.DeleteCommentDialog;
import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeleteDialogProvider extends Lambda<DeleteCommentDialog> implements Function0<DeleteCommentDialog> {
  public final NoteCommentFragment fragment;

  @Override
  public final DeleteCommentDialog invoke() {
    DeleteCommentDialog dialog = new DeleteCommentDialog();
    dialog.setButtonListener(new DeleteConfirmListener(dialog, this));
    return dialog;
  }

  public DeleteDialogProvider(NoteCommentFragment fragment) {
    // Passes arity zero to Kotlin's Lambda, matching Function0.
    super(0);
    this.fragment = fragment;
  }
}
