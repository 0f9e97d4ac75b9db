/*
 * Receives the Boolean result of a storage permission request made by DownloadPermissionRequester.
 * It then either starts the image download on the requester's fragment or shows a toast telling
 * the user to enable storage permission.
 */
package app.base.ui.gallery.pager;

import app.base.ui.widget.DiscoveryFragmentFactory;

import com.selrolix.dalsaren.ui.gallery.GalleryChildFragment;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadPermissionConsumer<T> implements Consumer<Boolean> {
    public final DownloadPermissionRequester this$0;

    public DownloadPermissionConsumer(DownloadPermissionRequester this$0) {
        this.this$0 = this$0;
    }

    // Result of the storage permission request: download when granted, otherwise ask for the permission.
    @Override
    public final void accept(Boolean it) {
        // areEqual treats null the same as false, so only an explicit true counts as granted. The
        // "downloading image" toast is shown before the download starts.
        if (Intrinsics.areEqual(it, true)) {
            DiscoveryFragmentFactory.INSTANCE.showToast("下载图片中...");
            GalleryChildFragment.downloadImage(this.this$0.this$0);
        } else {
            DiscoveryFragmentFactory.INSTANCE.showToast("请打开存储空间权限");
        }
    }
}
