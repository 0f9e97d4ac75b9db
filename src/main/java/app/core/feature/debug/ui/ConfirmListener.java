/*
 * Dialog button handler that ignores which button was pressed and forwards every click to the held
 * NicknameEditDialog's onConfirm.
 */
package app.core.feature.debug.ui;

import android.content.DialogInterface;

public final class ConfirmListener implements DialogInterface.OnClickListener {

  public final NicknameEditDialog dialog;

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    dialog.onConfirm();
  }

  public ConfirmListener(NicknameEditDialog dialog) {
    this.dialog = dialog;
  }
}
