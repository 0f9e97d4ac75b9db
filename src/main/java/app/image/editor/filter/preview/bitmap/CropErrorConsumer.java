/*
 * Handles a crop failure by telling the callback there is no result, then showing a toast with the
 * error message.
 */
package app.image.editor.filter.preview.bitmap;

import app.analytics.event.ToastHelper;
import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

public final class CropErrorConsumer<T> implements Consumer<Throwable> {
   public final Function1 callback;

   @Override
   public final void accept(Throwable it) {
      // The callback gets null, so it must accept a missing Bitmap.
      this.callback.invoke(null);
      // A null Throwable gives the text "null" after the fixed prefix.
      ToastHelper.INSTANCE.showToast("裁剪图片出错了 " + (it != null ? it.getMessage() : null));
   }

   public CropErrorConsumer(Function1 callback) {
      this.callback = callback;
   }
}
