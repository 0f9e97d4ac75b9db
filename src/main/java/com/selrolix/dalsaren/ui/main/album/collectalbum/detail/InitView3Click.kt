/*
 * Dialog button listener that dismisses the dialog, whichever button was pressed.
 */
package com.selrolix.dalsaren.ui.main.album.collectalbum.detail

import android.content.DialogInterface

object InitView3Click : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
    }
}
