/*
 * Limits ImageDecoder output to a rectangle at the top-left corner, sized from the outer
 * ImageCropper's crop fields as they stand when the header is decoded.
 */
package app.image.editor.filter.preview.bitmap;

import android.graphics.ImageDecoder;
import android.graphics.Rect;
import kotlin.jvm.internal.Intrinsics;

public final class CropHeaderListener implements ImageDecoder.OnHeaderDecodedListener {
   public final ImageCropper this$0;

   @Override
   public final void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
      Intrinsics.checkParameterIsNotNull(decoder, "decoder");
      // Float sizes are truncated, so 100.9 by 50.5 crops to 100 by 50 from the origin.
      decoder.setCrop(new Rect(0, 0, (int)this.this$0.cropWidth, (int)this.this$0.cropHeight));
   }

   public CropHeaderListener(ImageCropper outer) {
      this.this$0 = outer;
   }
}
