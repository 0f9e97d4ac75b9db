/*
 * Emits one cropped copy of the source Bitmap on each subscription, then completes. The crop
 * rectangle comes from shared Kotlin IntRef holders, so their values are read at subscription
 * time, not at construction.
 */
package app.image.editor.filter.preview.bitmap;

import android.graphics.Bitmap;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class BitmapCropObservable<T> implements ObservableOnSubscribe<Bitmap> {
   public final Bitmap bitmap;
   public final Ref.IntRef height;
   public final Ref.IntRef left;
   public final Ref.IntRef top;
   public final Ref.IntRef width;

   @Override
   public final void subscribe(ObservableEmitter<Bitmap> emitter) {
      Intrinsics.checkParameterIsNotNull(emitter, "emitter");
      // createBitmap throws when the rectangle falls outside the source, and that throw skips
      // onComplete.
      emitter.onNext(Bitmap.createBitmap(this.bitmap, this.left.element, this.top.element, this.width.element, this.height.element));
      emitter.onComplete();
   }

   public BitmapCropObservable(Bitmap bitmap, Ref.IntRef left, Ref.IntRef top, Ref.IntRef width, Ref.IntRef height) {
      this.bitmap = bitmap;
      this.left = left;
      this.top = top;
      this.width = width;
      this.height = height;
   }
}
