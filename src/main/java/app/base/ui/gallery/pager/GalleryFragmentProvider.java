/*
 * Supplies the GalleryFragment for a GalleryActivity. Each invoke builds a new fragment through
 * the companion factory, passing in the activity's gallery parameters.
 */
package app.base.ui.gallery.pager;

import com.selrolix.dalsaren.ui.gallery.GalleryActivity;
import com.selrolix.dalsaren.ui.gallery.GalleryFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GalleryFragmentProvider extends Lambda<GalleryFragment> implements Function0<GalleryFragment> {
    public final GalleryActivity this$0;

    public GalleryFragmentProvider(GalleryActivity galleryActivity) {
        this$0 = galleryActivity;
        super(0);
    }

    @Override
    public final GalleryFragment invoke() {
        GalleryFragment.Companion companion = GalleryFragment.Companion;
        GalleryActivity galleryActivity = this.this$0;
        // The parameters are read when invoke runs rather than at construction, so the fragment
        // gets whatever the activity holds at that moment.
        return companion.newInstance(GalleryActivity.getGalleryParams(galleryActivity));
    }
}
