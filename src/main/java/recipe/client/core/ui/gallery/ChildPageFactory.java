/*
 * Lazily creates the holder for one gallery page: invoke wraps the stored child fragment in a new
 * GalleryPageHolder, so each call yields a fresh holder bound to the same fragment.
 */
package recipe.client.core.ui.gallery;

import com.selrolix.dalsaren.ui.gallery.GalleryChildFragment;

import recipe.media.holder.GalleryPageHolder;

import Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwww_2;
import Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2;

public final class ChildPageFactory extends Wwwwwwwwwwwwwwwwwwwwwww_2<GalleryPageHolder>
        implements Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<GalleryPageHolder> {
    /**
     * Fragment captured at construction; every holder created by invoke receives this same
     * instance.
     */
    public final GalleryChildFragment childFragment;

    public ChildPageFactory(GalleryChildFragment galleryChildFragment) {
        super(0);
        this.childFragment = galleryChildFragment;
    }

    @Override
    public final GalleryPageHolder invoke() {
        return new GalleryPageHolder(childFragment);
    }
}
