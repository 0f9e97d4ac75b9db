/*
 * Runs after the filtered bitmap is produced. It saves the bitmap to a file whose name encodes the
 * image name, filter id, view center and scale, then posts a FilterResultEvent carrying that path.
 * Whether or not a bitmap arrived, it then hides the loading view, re-enables the button on this$0
 * and finishes the activity.
 */
package app.core.common.ui.image.filter;

import android.graphics.Bitmap;

import app.core.common.AppContext;
import app.core.common.bus.EventBus;
import app.core.common.ui.image.model.FilterResultEvent;
import app.core.common.util.BitmapUtils;
import app.core.common.util.ImageCache;

import com.selrolix.dalsaren.ui.recipe.imagefilter.ImageFilterActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class ShareItem extends Lambda implements Function1 {
    public final RecipeItem this$0;

    public ShareItem(RecipeItem recipeItem) {
        super(1);
        this.this$0 = recipeItem;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Bitmap) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(Bitmap bitmap) {
        // A null bitmap skips both saving and posting, so the activity closes without sending a
        // result event.
        if (bitmap != null) {
            ImageCache.INSTANCE.prepare(AppContext.get());
            // Every dot in the built name becomes an underscore. For example, name "cake", filter
            // id 3, center (540.0, 960.5) and scale 1.25 give
            // "upload_cake_3_540_0_960_5_scale_1_25".
            String path = BitmapUtils.saveBitmap$default(BitmapUtils.INSTANCE, bitmap, StringsKt.replace(
                    "upload_"
                            + ImageFilterActivity.getImageInfo(this.this$0.this$0).getName()
                            + '_'
                            + ImageFilterActivity.getImageInfo(this.this$0.this$0).getFilter().getId()
                            + '_'
                            + ImageFilterActivity.getViewState(this.this$0.this$0).getCenter().x
                            + '_'
                            + ImageFilterActivity.getViewState(this.this$0.this$0).getCenter().y
                            + "_scale_"
                            + ImageFilterActivity.getViewState(this.this$0.this$0).getScale(),
                    ".", "_", false), 0, 4, null);
            // Post a copy of the current info that carries the saved image path and the current view state
            EventBus.get().post(new FilterResultEvent(ImageInfo.copy$default(
                    ImageFilterActivity.getImageInfo(this.this$0.this$0),
                    null, 0, 0, path, null, null, null, null, 0.0F,
                    ImageFilterActivity.getViewState(this.this$0.this$0), 503, null)));
        }
        ImageFilterActivity.getLoadingView(this.this$0.this$0).setVisibility(8);
        this.this$0.button.setEnabled(true);
        this.this$0.this$0.finish();
    }

}
