/*
 * Shows a titled confirmation list whose item clicks go to onClickListener, which the builder
 * reads in onCreateDialog, so the listener must be set before the dialog is created. On destroy
 * the fragment clears the listener and resets replyIndex to -1, but the reset happens only once
 * the dialog has been shown.
 */
package com.selrolix.dalsaren.ui.recipe.anew.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class DeleteCommentDialog : DialogFragment() {
    companion object {
        private val ITEMS = arrayOf(
                "确定", "取消"
        )
        private const val TAG = "DeleteCommentDialog"
    }

    /**
     * -1 is the unset value that onDestroy restores.
     */
    var replyIndex = -1
    var onClickListener: DialogInterface.OnClickListener? = null

    // 在quit导致的onDestory中，防止清除已选中
    var needResetReplayIndex = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext())
                .setTitle("确认删除吗？")
                .setItems(ITEMS, onClickListener)
                .create()
        dialog.setOnShowListener { needResetReplayIndex = true }
        return dialog
    }

    override fun onDestroy() {
        if (needResetReplayIndex) {
            replyIndex = -1
        }
        onClickListener = null
        dialog?.setOnShowListener(null)
        super.onDestroy()
    }

}
