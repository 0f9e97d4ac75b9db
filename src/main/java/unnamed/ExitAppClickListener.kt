package unnamed

import android.content.DialogInterface
import androidx.fragment.app.Fragment

/** Leaves the app from a dialog button: closes the fragment's task. */
class ExitAppClickListener(private val fragment: Fragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        fragment.activity?.finishAffinity()
    }
}
