/*
 * Shows a titled confirmation dialog with two list items and passes item taps to a listener set by
 * the caller. The listener must be set before the dialog is created, because onCreateDialog reads
 * it only once; onDestroy then clears it.
 */
package com.selrolix.dalsaren.ui.main.noteplaza.follow.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class DeleteNoteDialog : DialogFragment() {
    private var onClickListener: DialogInterface.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: AlertDialog = AlertDialog.Builder(requireContext())
            .setTitle("确认删除这条笔记吗？")
            .setItems(ITEMS, onClickListener)
            .create()
        dialog.setOnShowListener {
        }
        return dialog
    }

    override fun onDestroy() {
        setOnClickListener(null)
        super.onDestroy()
    }

    fun setOnClickListener(onClickListener: DialogInterface.OnClickListener?) {
        this.onClickListener = onClickListener
    }

    companion object {
        private const val TAG = "DeleteNoteDialog"
        private val ITEMS = arrayOf(
            "确定", "取消",
        )
    }
}
