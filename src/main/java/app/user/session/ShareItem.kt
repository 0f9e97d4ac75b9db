/*
 * Describes an entry that can be confirmed from a dialog, and offers a helper that builds a
 * confirm/cancel prompt on the entry's host activity.
 */
package app.user.session

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.selrolix.dalsaren.LCApp

interface ShareItem {

    fun getHostActivity(): Activity?

    fun performAction()

    fun notifyChanged()

    object DialogHelper {
        @JvmStatic
        fun showConfirmDialog(item: ShareItem) {
            // With no host activity there is nothing to attach the dialog to, so the call quietly
            // does nothing.
            val activity = item.getHostActivity() ?: return

            // Cancel has no listener, so it only closes the dialog.
            val dialog = AlertDialog.Builder(activity)
                .setMessage(LCApp.appContext.getString(com.selrolix.dalsaren.R.string.share_item_confirm_message))
                .setPositiveButton(
                    LCApp.appContext.getString(com.selrolix.dalsaren.R.string.dialog_confirm),
                    ConfirmClickListener(item)
                )
                .setNegativeButton(
                    LCApp.appContext.getString(com.selrolix.dalsaren.R.string.dialog_cancel),
                    null
                )
                .create()
            dialog.show()
        }
    }
}
