/*
 * Defines the callbacks a profile screen exposes and a shared helper that shows a confirm/cancel
 * alert on that screen's activity; a confirm tap is passed back to the same observer through
 * ConfirmClickListener.
 */
package app.debug.ui

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.selrolix.dalsaren.LCApp
import com.selrolix.lcactionbar.R

interface ProfileVisibilityObserver {
    fun getActivity(): Activity?

    fun refreshProfile()

    fun showAlert()

    companion object {
        fun showConfirmDialog(profileVisibilityObserver: ProfileVisibilityObserver) {
            // A null activity leaves nothing to attach the dialog to, so the call ends without
            // showing anything.
            val activity = profileVisibilityObserver.getActivity() ?: return
            val builder = AlertDialog.Builder(activity).apply {
                setTitle(LCApp.getAppContext().getString(com.selrolix.dalsaren.R.string.profile_visibility_title))
                // The app name is appended directly after the message text, with no separator.
                setMessage(LCApp.getAppContext().getString(com.selrolix.dalsaren.R.string.profile_visibility_message) +
                        LCApp.getAppContext().getString(R.string.app_name))
                setPositiveButton(LCApp.getAppContext().getString(com.selrolix.dalsaren.R.string.dialog_confirm),
                    ConfirmClickListener(profileVisibilityObserver))
                setNegativeButton(LCApp.getAppContext().getString(com.selrolix.dalsaren.R.string.dialog_cancel), null)
            }
            builder.create().show()
        }
    }
}
