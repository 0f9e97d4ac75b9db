/*
 * Adapts a one-argument function to TextWatcher. After each edit, it passes the whole text to
 * callback as a String.
 */
package core.common.ui.util;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.functions.Function1;

public final class TextWatcherAdapter
  implements TextWatcher
{

  @Override
  public void afterTextChanged
  (Editable s){

      // String.valueOf turns a null Editable into the text "null".
      this.callback.invoke(String.valueOf(s));

  }
  @Override
  public  void onTextChanged
  (CharSequence s,int start,int before,int count){
}
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after){
      // The converted value is not used.
      DimensionUtils.dpToPxI(Integer.valueOf(2));
  }
  /**
   * Whatever callback returns is ignored.
   */
  public TextWatcherAdapter(Function1<? super String, ?> invoke){this.callback = invoke;}

  public final  Function1<? super String, ?> callback;
}
