/*
 * Failure callback for an image download. It takes a String, ignores its content, and shows the
 * fixed message "下载图片失败" ("failed to download image") through the owning GalleryChildFragment.
 */
package app.base.ui.gallery.pager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.selrolix.dalsaren.ui.gallery.GalleryChildFragment;

public final class DownloadFailureHandler extends Lambda implements Function1 {
    public final GalleryChildFragment this$0;

    public DownloadFailureHandler(GalleryChildFragment galleryChildFragment) {
        this$0 = galleryChildFragment;
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        invoke((String) p1);
        return Unit.INSTANCE;
    }

    public final void invoke(String it) {
        // A null argument is rejected here before the message is shown, even though its value is
        // never used.
        Intrinsics.checkNotNullParameter(it, "it");
        GalleryChildFragment.showMessage(this.this$0, "下载图片失败");
    }
}
