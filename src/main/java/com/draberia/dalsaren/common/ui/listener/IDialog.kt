package com.draberia.dalsaren.common.ui.listener

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.Window

/**
 * Every member has a default, so implementers override only what they need.
 */
interface IDialog {


    fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent) {}
    fun isCancelable() = true

    fun initWindow(window: Window) {}
}
