/*
 * Receives a share item through ImageFilterHolder's callback and shows its image in the owning
 * activity. It first sizes the image view to the item's dimension, then stores the URI in the view
 * model and loads that URI into the image view through NoteImageLoader. After that it records the
 * image info in the view model, and only then starts the view model's observation.
 */
package app.drarodor.share;

import app.mobile.core.common.image.loader.NoteImageLoader;
import app.mobile.core.helper.ImageFilterHolder;
import app.image.bitmap.ImageInfo;

import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorActivity;

public final class DraroDorInfoConsumer<T> implements ImageFilterHolder.CallbackConsumer<QqShareItem> {
    public final DraroDorActivity this$0;

    @Override
    public final void accept(QqShareItem qqShareItem) {
        ImageInfo imageInfo = qqShareItem.getInfo();
        DraroDorActivity.invokeInflateImage(this.this$0, imageInfo.getDimension());
        DraroDorActivity.getViewModelOf(this.this$0).setImageUri(imageInfo.getUri());
        NoteImageLoader.Companion.get().recordImage(imageInfo.getUri(), DraroDorActivity.getImageViewOf(this.this$0));
        DraroDorActivity.getViewModelOf(this.this$0).updateImageInfo(imageInfo);
        // second parameter left at its default value
        FlowPairObserver.observe$default(DraroDorActivity.getViewModelOf(this.this$0), null, 1, null);
    }

    public DraroDorInfoConsumer(DraroDorActivity draroDorActivity) {
        this.this$0 = draroDorActivity;
    }
}
