/*
 * Supplies one GalleryChildFragment per gallery page: both the page count and each page's URL come
 * from the URL list in the gallery fragment's page data.
 */
package recipe.client.core.ui.gallery;

import androidx.fragment.app.Fragment;

import com.selrolix.dalsaren.ui.gallery.GalleryChildFragment;
import com.selrolix.dalsaren.ui.gallery.GalleryFragment;

import Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwww_2;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkkkkkkkk.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2;

public final class GalleryPagerAdapter extends Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 {
    public final GalleryFragment galleryFragment;

    public GalleryPagerAdapter(Fragment parent, GalleryFragment galleryFragment) {
        super(parent);
        this.galleryFragment = galleryFragment;
    }

    @Override
    public Fragment Uu(int position) {
        // 4 and null are the Kotlin default-argument mask and marker
        return GalleryChildFragment.Companion.newInstance(
                new GalleryFragment.GalleryFragmentArgs(
                        GalleryFragment.getPageData(galleryFragment).getUrlList().get(position),
                        Wwwwwwwwwwwwwwwwwwww_2.emptyList(),
                        null,
                        4,
                        null
                )
        );
    }

    @Override
    public int getItemCount() {
        // Because the count is not cached, changes to the page data's URL list show up here on the
        // next query.
        return GalleryFragment.getPageData(galleryFragment).getUrlList().size();
    }
}
