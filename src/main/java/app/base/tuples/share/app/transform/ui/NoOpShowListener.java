package app.base.tuples.share.app.transform.ui;

import android.content.DialogInterface;

public final class NoOpShowListener implements DialogInterface.OnShowListener {
   /**
    * One shared instance serves every dialog, since this listener holds no state.
    */
   public static final NoOpShowListener INSTANCE = new NoOpShowListener();

   // Nothing to do when the dialog is shown.
   @Override
   public final void onShow(DialogInterface di) {
   }
}
