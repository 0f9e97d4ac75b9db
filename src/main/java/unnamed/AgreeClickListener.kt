package unnamed

import android.content.DialogInterface

/** "Go and agree": closes the reminder so the agreement beneath it can be accepted. */
object AgreeClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
