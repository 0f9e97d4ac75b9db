/*
 * Forwards ViewPager2 page selections to the gallery fragment, handing the newly selected index to
 * GalleryFragment.onPageChanged.
 */
package recipe.client.core.ui.gallery;

import androidx.viewpager2.widget.ViewPager2;

import com.selrolix.dalsaren.ui.gallery.GalleryFragment;

public final class GalleryPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final GalleryFragment galleryFragment;

    public GalleryPageChangeListener(GalleryFragment galleryFragment) {
        super();
        this.galleryFragment = galleryFragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Static call with the fragment passed explicitly; position is the zero-based index of the
        // selected page.
        GalleryFragment.onPageChanged(galleryFragment, position);
    }
}
