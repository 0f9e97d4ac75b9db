/*
 * Dialog hooks with defaults: key events and window setup do nothing, while touches outside cancel
 * the dialog.
 */
package com.draberia.dalsaren.common.ui.listener

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.Window

interface IDialog {


    fun onDialogKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent) {}
    val isCanceledOnTouchOutside: Boolean
        get() = true

    fun initDialogWindowParams(window: Window) {}
}
