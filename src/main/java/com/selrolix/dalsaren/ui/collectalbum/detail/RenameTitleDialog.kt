/*
 * Collects a new album title in a full-screen dialog. onCreateView inflates the layout and looks
 * up the text field and two buttons. onViewCreated then wires them and opens the keyboard. Confirm
 * trims the text and rejects empty input with a toast. Otherwise it passes the text to the
 * listener from setSureListener, clears the field and dismisses. The listener resets to a no-op on
 * dismissal, so it must be set before each showing.
 */
package com.selrolix.dalsaren.ui.collectalbum.detail

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.showSoftInputMethod
import com.selrolix.dalsaren.common.ui.BaseSimpleDialog
import com.draberia.dalsaren.common.util.setFullScreen
import com.selrolix.dalsaren.util.ToastUtil

class RenameTitleDialog : BaseSimpleDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before onCreateDialog builds the dialog, or the theme is not
        // applied.
        setStyle(STYLE_NORMAL, R.style.AlbumDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let { window ->
            window.setFullScreen(true)
            // The colour is ARGB: alpha 0x99 gives a semi-transparent black status bar.
            window.statusBarColor = Color.parseColor("#99000000")
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_input_album_title, container, false)
        editext = view.findViewById(R.id.editText)
        cancel = view.findViewById(R.id.cancelButton)
        sure = view.findViewById(R.id.sureButton)
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onSureListener = {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sure.setOnClickListener {
            val text = editext.text.toString().trim()
            // For example, "  " trims to "", shows the toast and leaves the dialog open. " Trip "
            // reaches the listener as "Trip".
            if (text.isEmpty()) {
                ToastUtil.show("请输入标题")
                return@setOnClickListener
            }
            onSureListener(text)
            editext.setText("")
            dismiss()
        }
        // Posting runs the keyboard request after the view is attached, not during view setup.
        editext.postDelayed({editext.showSoftInputMethod()}, 10)
        cancel.setOnClickListener { dismiss() }
    }


    var onSureListener: (String) -> Unit = {}
        private set

    fun setSureListener(listener: (String) -> Unit) {
        this.onSureListener = listener
    }

    /**
     * These are assigned in onCreateView. Reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var editext: EditText
    private lateinit var cancel: Button
    private lateinit var sure: Button
}
