/*
 * Adapts a Kotlin one-argument function into an RxJava Consumer, so each emitted Bitmap is handed
 * straight to that function without any check.
 */
package app.image.editor.filter.preview.bitmap;

import android.graphics.Bitmap;
import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

public final class BitmapCallbackConsumer<T> implements Consumer<Bitmap> {
   public final Function1 callback;

   @Override
   public final void accept(Bitmap it) {
      this.callback.invoke(it);
   }

   public BitmapCallbackConsumer(Function1 callback) {
      this.callback = callback;
   }
}
