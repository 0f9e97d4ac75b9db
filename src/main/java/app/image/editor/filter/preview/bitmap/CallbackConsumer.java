/*
 * Adapts a Kotlin one-argument function into an RxJava Consumer of PictureInfo, checking each
 * value before passing it on.
 */
package app.image.editor.filter.preview.bitmap;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackConsumer<T> implements Consumer<PictureInfo> {
   public final Function1 $callback;

   @Override
   public final void accept(PictureInfo info) {
      Function1 callback = this.$callback;
      // Throws on a null info, so the callback never receives null.
      Intrinsics.checkExpressionValueIsNotNull(info, "info");
      callback.invoke(info);
   }

   public CallbackConsumer(Function1 callback) {
      this.$callback = callback;
   }
}
