/*
 * Focuses an EditText with a visible cursor and shows the keyboard through KeyboardUtil, or hides
 * it.
 */
package com.selrolix.dalsaren.common

import android.widget.EditText
import app.base.core.util.KeyboardUtil

fun EditText.focusAndShowKeyboard() {
    this.requestFocus()
    this.isFocusable = true
    this.isFocusableInTouchMode = true
    this.isCursorVisible = true
    KeyboardUtil.showKeyboard(this)
}

fun EditText.hideKeyboard() {
    KeyboardUtil.hideKeyboard(this)
}
