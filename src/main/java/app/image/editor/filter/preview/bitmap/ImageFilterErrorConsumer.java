/*
 * Stateless shared error consumer that logs each error's string form under a fixed tag;
 * String.valueOf turns a null error into "null".
 */
package app.image.editor.filter.preview.bitmap;

import app.image.editor.common.Logger;
import io.reactivex.functions.Consumer;

public final class ImageFilterErrorConsumer<T> implements Consumer<Throwable> {
   public static final ImageFilterErrorConsumer INSTANCE;

   @Override
   public final void accept(Throwable it) {
      Logger.Companion.e("ImageFilterViewModel", String.valueOf(it));
   }

   static {
      ImageFilterErrorConsumer instance = new ImageFilterErrorConsumer();
      INSTANCE = instance;
   }
}
