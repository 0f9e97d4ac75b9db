/*
 * Builds an alert dialog whose list entries come from buttonLabels and whose item taps go to
 * buttonClickListener. When the fragment is destroyed, it resets whichButton if the dialog had
 * been shown, and it drops both listeners.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class DeleteCommentDialog : DialogFragment() {

    var whichButton = DialogInterface.BUTTON_POSITIVE
    var buttonClickListener: DialogInterface.OnClickListener? = null
    var dialogShowing = false
    companion object {
        val buttonLabels = arrayOf("确定","取消")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // buttonClickListener must be assigned before this runs, because setItems reads it only
        // once, here.
        val dialog = AlertDialog.Builder(requireContext())
            .Wwwwwwwwwwwwwwwwwww("确认删除吗？")
            .setItems(buttonLabels, buttonClickListener)
            .create()
        // dialogShowing becomes true only after the dialog has actually appeared, and this flag
        // gates the whichButton reset in onDestroy.
        dialog.setOnShowListener {
            dialogShowing = true
        }
        return dialog
    }

    override fun onDestroy() {
        if (dialogShowing) {
            whichButton = DialogInterface.BUTTON_POSITIVE
        }

        // Dropping the listener means the destroyed fragment no longer holds the host's click
        // callback.
        buttonClickListener = null

        dialog?.setOnShowListener(null)
        super.onDestroy()
    }

}
