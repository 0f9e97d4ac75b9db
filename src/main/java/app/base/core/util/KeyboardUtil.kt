/*
 * Shows or hides the soft keyboard for a view through the system input method service; both calls
 * swallow any exception, so callers never see a failure.
 */
package app.base.core.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtil {
    /**
     * Created with logging off, so the failure message in showKeyboard prints nothing.
     */
    @JvmField
    val logger: Logger = Logger(tag = "KeyboardUtil")

    /**
     * 打开软键盘
     * @param view 输入框
     */
    fun showKeyboard(view: View) {
        try {
            // Focus comes first because the input method shows the keyboard for the focused view.
            view.requestFocus()
            val imm: InputMethodManager =
                view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        } catch (e: Exception) {
            logger.debug("打开键盘失败---"+e)
        }
    }

    /*
  隐藏键盘
   */
    fun hideKeyboard(view: View) {
        try {
            //隐藏软键盘
            val imm: InputMethodManager =
                view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (!imm.isActive) {
                return
            }
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        } catch (e: Exception) {
        }

    }


}
