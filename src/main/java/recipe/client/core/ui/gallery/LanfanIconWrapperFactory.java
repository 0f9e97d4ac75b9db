/*
 * Builds the icon view placed on a gallery child page: a LanfanIconWrapper sized toPx(50) square
 * with toPx(20) margins on every side, pinned to the end edge of its FrameLayout parent, and wired
 * through PermissionRequest so that a SaveImageAction is registered to run on grant of the storage
 * write permission.
 */
package recipe.client.core.ui.gallery;

import android.content.Context;
import android.widget.FrameLayout;

import com.selrolix.dalsaren.common.infrastructure.LanfanIconWrapper;
import com.selrolix.dalsaren.ui.gallery.GalleryChildFragment;

import recipe.client.core.util.PermissionRequest;
import app.base2.UiUtils;

import Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwww_2;
import Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2;

public final class LanfanIconWrapperFactory extends Wwwwwwwwwwwwwwwwwwwwwww_2<LanfanIconWrapper>
        implements Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<LanfanIconWrapper> {
    public final GalleryChildFragment childFragment;

    public LanfanIconWrapperFactory(GalleryChildFragment galleryChildFragment) {
        super(0);
        this.childFragment = galleryChildFragment;
    }

    @Override
    public final LanfanIconWrapper invoke() {
        Context context = childFragment.requireContext();
        LanfanIconWrapper iconWrapper = new LanfanIconWrapper(context, null, 0, UiUtils.toPx(17), 2131231152, 6, null);
        FrameLayout.LayoutParams lanfanParams = new FrameLayout.LayoutParams(UiUtils.toPx(50), UiUtils.toPx(50));
        int space = UiUtils.toPx(20);
        lanfanParams.setMargins(space, space, space, space);
        // 8388613 is Gravity.END, so the icon sits at the end edge (right in left-to-right
        // layouts); with no vertical gravity set, FrameLayout places it at the top.
        lanfanParams.gravity = 8388613;
        iconWrapper.setLayoutParams(lanfanParams);
        // The permission is checked through the fragment's permission helper while the view is
        // built; the SaveImageAction gets this factory, and through it childFragment.
        PermissionRequest.with(iconWrapper).setPermission(GalleryChildFragment.getPermissionHelper(childFragment).checkPermission("android.permission.WRITE_EXTERNAL_STORAGE")).onGranted(new SaveImageAction(this));
        return iconWrapper;
    }
}
