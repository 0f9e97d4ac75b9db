/*
 * Shows a plain list of four edit-mode actions. The tapped index goes to the listener set through
 * setItemClickListener. That listener is read in onCreateDialog, so it must be set before the
 * dialog is created. It is cleared on every dismissal.
 */
package com.selrolix.dalsaren.ui.collectalbum.detail

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.ui.BaseSimpleDialog
import com.selrolix.dalsaren.util.AppUtils

class EditModeBDialog: BaseSimpleDialog() {
    private var itemClickListener: DialogInterface.OnClickListener? = null

    companion object {
        @JvmField
        val items = run {
            // The array order fixes the index the listener receives: 0 select all, 1 complete, 2
            // move to folder, 3 cancel. A listener that switches on the index must match this
            // order.
            arrayOf(
                AppUtils.ErrMsg(R.string.select_all),
                AppUtils.ErrMsg(R.string.complete),
                AppUtils.ErrMsg(R.string.move_to_folder),
                AppUtils.ErrMsg(R.string.cancel)
            )
        }
    }

    fun setItemClickListener(itemClickListener: DialogInterface.OnClickListener?) {
        this.itemClickListener = itemClickListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setItems(items, itemClickListener)
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clearing here means showing the dialog again without a new setItemClickListener call
        // builds a list with no handler.
        this.itemClickListener = null
    }
}
