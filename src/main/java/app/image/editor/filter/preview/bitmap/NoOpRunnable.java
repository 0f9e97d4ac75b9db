/*
 * Shared stateless RxJava Action whose run does nothing, for places that need an Action but no
 * work.
 */
package app.image.editor.filter.preview.bitmap;

import io.reactivex.functions.Action;

public final class NoOpRunnable implements Action {
   public static final NoOpRunnable INSTANCE;

   @Override
   public final void run() {
   }

   static {
      INSTANCE = new NoOpRunnable();
   }
}
