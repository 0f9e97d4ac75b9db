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
            // Without an activity no dialog is shown.
            val activity = profileVisibilityObserver.getActivity() ?: return
            val builder = AlertDialog.Builder(activity).apply {
                setTitle(LCApp.getAppContext().getString(2131820628))
                // The app name is appended directly, with no separator.
                setMessage(LCApp.getAppContext().getString(2131820720) +
                        LCApp.getAppContext().getString(R.string.app_name))
                setPositiveButton(LCApp.getAppContext().getString(2131820850),
                    ConfirmClickListener(profileVisibilityObserver))
                // A null listener means this button only dismisses the dialog.
                setNegativeButton(LCApp.getAppContext().getString(2131820611), null)
            }
            builder.create().show()
        }
    }
}
