/*
 * Shows a confirm/cancel prompt for deleting an album. The confirm button runs the listener passed
 * to the constructor and then dismisses. Cancel only dismisses. Every dismissal swaps the listener
 * for a no-op.
 */
package com.selrolix.dalsaren.ui.collectalbum.detail

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.selrolix.dalsaren.common.ui.BaseSimpleDialog

class DeleteAlbumConfirmDialog(onClickListener: () -> Unit) : BaseSimpleDialog() {

    /**
     * The no-argument form starts with a no-op listener. An instance made through it confirms
     * nothing until a listener is supplied some other way.
     */
    constructor() : this({})

    override fun onCreateDialog(saveInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setMessage("确定删除此收藏夹?")
            .setPositiveButton("确定") { _, _ ->
                onConfirmListener()
                dismiss()
            }
            .setNegativeButton("取消") { _, _ ->
                dismiss()
            }
            .create()
    }

    var onConfirmListener: () -> Unit = onClickListener
        private set

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Resetting after dismissal means a later confirm click does nothing. It also drops the
        // reference to the caller's lambda.
        onConfirmListener = {}
    }

}
