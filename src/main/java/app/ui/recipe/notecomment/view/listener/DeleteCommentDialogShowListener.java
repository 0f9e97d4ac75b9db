/*
 * Switches a DeleteCommentDialog into its loading state at the moment the dialog is shown, by
 * calling setLoading(true) from the show callback.
 */
package app.ui.recipe.notecomment.view.listener;

import android.content.DialogInterface;

import com.selrolix.dalsaren.ui.recipe.notecomment.DeleteCommentDialog;

public final class DeleteCommentDialogShowListener implements DialogInterface.OnShowListener {
   public final DeleteCommentDialog dialog;

   public DeleteCommentDialogShowListener(DeleteCommentDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onShow(DialogInterface it) {
      this.dialog.setLoading(true);
   }
}
