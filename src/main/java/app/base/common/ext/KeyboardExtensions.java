/*
 * EditText extensions that open or close the soft keyboard through KeyboardUtils.
 */
package app.base.common.ext;

import app.base.common.utils.KeyboardUtils;

import android.widget.EditText;

public final class KeyboardExtensions {

   public static final void showKeyboard(EditText $this$showKeyboard) {
      // Makes the field focusable even in touch mode so requestFocus can succeed and the keyboard
      // has a focused view to target.
      $this$showKeyboard.setFocusable(true);
      $this$showKeyboard.setFocusableInTouchMode(true);
      $this$showKeyboard.requestFocus();
      $this$showKeyboard.setCursorVisible(true);
      KeyboardUtils.INSTANCE.showSoftInput($this$showKeyboard);
   }

   public static final void hideKeyboard(EditText $this$hideKeyboard) {
      KeyboardUtils.INSTANCE.hideSoftInput($this$hideKeyboard);
   }
}
