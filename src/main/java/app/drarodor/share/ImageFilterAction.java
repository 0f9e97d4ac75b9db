/*
 * Opens the image filter screen for the image currently held in the owning activity's view model.
 * The image info is handed to the shared ImageFilterHolder, wrapped in ImageInfoWrapper, before
 * ImageFilterActivity is started with the current filter name. invoke exists to satisfy Function0,
 * while both click listeners call invoke_2 directly.
 */
package app.drarodor.share;

import app.mobile.core.helper.ImageFilterHolder;
import app.image.bitmap.ImageInfo;

import com.selrolix.dalsaren.ui.recipe.imagefilter.ImageFilterActivity;
import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class ImageFilterAction extends Lambda implements Function0<Unit> {
    public final DraroDorActivity this$0;

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        invoke_2();
        return Unit.INSTANCE;
    }

    public final void invoke_2() {
        ImageFilterHolder imageFilterHolder = ImageFilterHolder.get();
        ImageInfo imageInfo = DraroDorActivity.getViewModelOf(this.this$0).getImageInfo();
        // With no image info nothing happens: the holder is not updated and no activity starts.
        if (imageInfo != null) {
            imageFilterHolder.imageInfo(new ImageInfoWrapper(imageInfo));
            DraroDorActivity draroDorActivity = this.this$0;
            ImageFilterActivity.Companion companion = ImageFilterActivity.Companion;
            String value = DraroDorActivity.getViewModelOf(draroDorActivity).getFilterName().getValue();
            // A filter name that was never set is passed on as an empty string, so createIntent
            // always gets a non-null value.
            if (value == null) {
                value = "";
            }
            draroDorActivity.startActivity(companion.createIntent(draroDorActivity, value));
        }
    }

    public ImageFilterAction(DraroDorActivity draroDorActivity) {
        super(0);
        this.this$0 = draroDorActivity;
    }
}
