package app.image.editor.filter.preview.bitmap;

import android.graphics.BitmapFactory;
import app.image.editor.common.FilterConfig;
import app.analytics.event.LutFilterPresets;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

public final class ImageInfoEmitter<T> implements ObservableOnSubscribe<PictureInfo> {
   public final String $path;
   public final ImageInfoLoader this$0;

   @Override
   public final void subscribe(ObservableEmitter<PictureInfo> e) {
      Intrinsics.checkParameterIsNotNull(e, "e");
      // Only the image bounds are read, the pixels are not decoded
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(this.$path, options);
      // Width and height are the first and second values from calculateSize, truncated to int.
      kotlin.Pair<?, ?> size = ImageInfoLoader.calculateSize(this.this$0, options.outWidth, options.outHeight);
      int height = (int)((Number)size.getSecond()).floatValue();
      String name = LutFilterPresets.INSTANCE.getName(this.$path);
      int width = (int)((Number)size.getFirst()).floatValue();
      String path = this.$path;
      String filePath = this.$path;
      String mimeType = options.outMimeType;
      FilterConfig.Filter filter = FilterConfig.Filter.ORIGIN;
      Intrinsics.checkExpressionValueIsNotNull(filter, "Filter.ORIGIN");
      // 512 is the mask of arguments left at their defaults
      e.onNext(new PictureInfo(name, width, height, path, mimeType == null ? "" : mimeType, filePath, filter, null, width * 1.0F / height, null, 512, null));
      e.onComplete();
   }

   public ImageInfoEmitter(ImageInfoLoader outer, String path) {
      this.this$0 = outer;
      this.$path = path;
   }
}
