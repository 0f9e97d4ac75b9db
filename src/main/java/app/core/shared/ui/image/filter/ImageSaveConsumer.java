/*
 * Handles a save event by showing the loading view and disabling the button. It then picks the
 * bitmap to save and hands it to the view model, together with the image view's visible region and
 * an ImageSaveCallback bound to this consumer.
 */
package app.core.shared.ui.image.filter;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww.Wwww;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.selrolix.dalsaren.ui.recipe.imagefilter.ImageFilterActivity;
import com.selrolix.lcactionbar.actionbar.adjustopacity.AOTextButton;

import io.reactivex.functions.Consumer;
import kotlin.Unit;

public final class ImageSaveConsumer<T> implements Consumer<Unit> {
    public final AOTextButton $editText;
    public final ImageFilterActivity this$0;

    public ImageSaveConsumer(AOTextButton button, ImageFilterActivity activity) {
        this.$editText = button;
        this.this$0 = activity;
    }

    @Override
    public final void accept(Unit unit) {
        ImageFilterActivity.getLoadingView(this.this$0).setVisibility(0);
        // Disabling the button keeps further events from starting a second save while this one is
        // being processed.
        this.$editText.setEnabled(false);
        ImageFilterViewModel viewModel = ImageFilterActivity.getViewModel(this.this$0);
        // The preview's bitmap takes precedence, and the image view is only used when the preview
        // has none.
        Bitmap bitmap = ImageFilterActivity.getPreviewView(this.this$0).getBitmap();
        if (bitmap == null) {
            // No processed bitmap yet: capture the image view instead
            bitmap = Wwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(ImageFilterActivity.getImageView(this.this$0), null, 1, null);
        }
        // A fresh Rect is given to visibleFileRect, and that same object is then passed to
        // processImage.
        Rect rect = new Rect();
        ImageFilterActivity.getImageView(this.this$0).visibleFileRect(rect);
        viewModel.processImage(bitmap, rect, new ImageSaveCallback(this));
    }
}
