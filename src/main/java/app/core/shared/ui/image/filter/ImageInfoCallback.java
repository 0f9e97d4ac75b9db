/*
 * Receives a filter result and, when it carries a bitmap, logs the image view's current scale,
 * center and orientation. It then replaces the view's image with that bitmap and passes along the
 * activity's stored image state. It reaches the activity through the outer references held by its
 * FilterClickHandler.
 */
package app.core.shared.ui.image.filter;

import android.graphics.Bitmap;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.selrolix.dalsaren.ui.recipe.imagefilter.ImageFilterActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** Shows the processed bitmap in the image view, keeping its current view state. */
public final class ImageInfoCallback extends Lambda implements Function1 {
    public final FilterClickHandler this$0;

    public ImageInfoCallback(FilterClickHandler handler) {
        super(1);
        this.this$0 = handler;
    }

    public final void accept(ImageFilterVO info) {
        Intrinsics.checkParameterIsNotNull(info, "info");
        // A result without a bitmap is ignored, so the view keeps showing its previous image.
        if (info.getBitmap() != null) {
            // getState is read once for each logged value and may return null, so each value is
            // checked before its field is read, and the log shows null in that case.
            ImageViewState scaleState = ImageFilterActivity.getImageView(this.this$0.this$0.this$0).getState();
            ImageViewState centerState = ImageFilterActivity.getImageView(this.this$0.this$0.this$0).getState();
            ImageViewState orientationState = ImageFilterActivity.getImageView(this.this$0.this$0.this$0).getState();
            ImageFilterActivity.logger.debug("imageView.state-- scale = " + (scaleState != null ? Float.valueOf(scaleState.getScale()) : null)
                    + ", center = " + (centerState != null ? centerState.getCenter() : null)
                    + ", orientation = " + (orientationState != null ? Integer.valueOf(orientationState.getOrientation()) : null));
            SubsamplingScaleImageView imageView = ImageFilterActivity.getImageView(this.this$0.this$0.this$0);
            Bitmap bitmap = info.getBitmap();
            // The bitmap is read again and checked; if it were null, throwNpe raises a
            // null-pointer exception instead of handing null to the view.
            if (bitmap != null) {
                imageView.setImage(ImageSource.cachedBitmap(bitmap), ImageFilterActivity.getImageInfo(this.this$0.this$0.this$0));
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public Object invoke(Object o) {
        accept((ImageFilterVO) o);
        return Unit.INSTANCE;
    }
}
