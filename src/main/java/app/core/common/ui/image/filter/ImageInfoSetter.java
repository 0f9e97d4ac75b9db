/*
 * Callback that shows a filtered image: it receives an ImageInfo, and when that info carries a
 * bitmap it loads the bitmap into the activity's zoomable image view, reached through
 * this$0.this$0, with the view state taken from the activity's current image info.
 */
package app.core.common.ui.image.filter;

import android.graphics.Bitmap;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.selrolix.dalsaren.ui.recipe.imagefilter.ImageFilterActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ImageInfoSetter extends Lambda implements Function1 {
    public final QqShareItem this$0;

    public ImageInfoSetter(QqShareItem this$02) {
        super(1);
        this.this$0 = this$02;
    }

    @Override
    public Object invoke(Object obj) {
        setImage((ImageInfo) obj);
        return Unit.INSTANCE;
    }

    public final void setImage(ImageInfo info) {
        // A null bitmap leaves the image view unchanged, and nothing is reported back to the
        // caller.
        if (info.getBitmap() != null) {
            SubsamplingScaleImageView imageView = ImageFilterActivity.getImageView(this.this$0.this$0);
            Bitmap bitmap = info.getBitmap();
            imageView.setImage(ImageSource.cachedBitmap(bitmap), ImageFilterActivity.getImageInfo(this.this$0.this$0).toImageViewState());
        }
    }
}
