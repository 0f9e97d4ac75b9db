/*
 * Holds optional show and hide callbacks; the show callback receives the keyboard height.
 */
package com.draberia.dalsaren.common.util.keyborad

class KeyboardVisibilityListener {
    var onKeyboardShown: ((keyboardHeight: Int) -> Unit)? = null
    var onKeyboardHidden: (() -> Unit)? = null
}
