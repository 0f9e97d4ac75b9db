/*
 * Shows a list of five edit-mode actions. The tapped index goes to the listener set through
 * setItemClickListener. The builder reads that listener in onCreateDialog, so it has to be set
 * first. Dismissal logs a message and clears the listener.
 */
package com.selrolix.dalsaren.ui.collectalbum.detail

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.ui.BaseSimpleDialog
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger

class EditModeDialog : BaseSimpleDialog() {
    private var itemClickListener: DialogInterface.OnClickListener? = null

    companion object {
        @JvmField
        val items = run {
            // Indexes are 0 select all, 1 complete, 2 delete, 3 move to folder, 4 cancel. This
            // layout differs from EditModeBDialog from index 2 onward, so the two dialogs cannot
            // share one index-based listener.
            arrayOf(
                AppUtils.ErrMsg(R.string.select_all),
                AppUtils.ErrMsg(R.string.complete),
                AppUtils.ErrMsg(R.string.delete),
                AppUtils.ErrMsg(R.string.move_to_folder),
                AppUtils.ErrMsg(R.string.cancel)
            )
        }
    }

    fun setItemClickListener(itemClickListener: DialogInterface.OnClickListener?) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Only logs before the normal dismissal.
     */
    override fun dismiss() {
        LCLogger.d("EditModeDialog", "dismiss")
        super.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setItems(items, itemClickListener)
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cleared on every dismissal, so each new showing needs setItemClickListener again.
        this.itemClickListener = null
    }
}
