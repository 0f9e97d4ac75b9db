/*
 * Dialog button handler that ignores which button was pressed and forwards every click to the held
 * AvatarEditDialog's onCancel.
 */
package app.core.feature.debug.ui;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnClickListener {
  public final AvatarEditDialog dialog;

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    dialog.onCancel();
  }

  public CancelListener(AvatarEditDialog dialog) {
    this.dialog = dialog;
  }
}
