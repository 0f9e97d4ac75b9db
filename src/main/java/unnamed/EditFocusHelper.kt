package unnamed

import android.widget.EditText

/** Gives the text box the focus (and so the keyboard) when the user has touched it. */
class EditFocusHelper(private val editText: EditText) {
    fun focus() {
        if (!editText.hasFocus()) editText.requestFocus()
    }
}
