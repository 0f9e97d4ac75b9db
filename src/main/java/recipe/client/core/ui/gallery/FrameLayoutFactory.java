/*
 * Builds the root container for a gallery child page: a new FrameLayout created from the child
 * fragment's context and sized to fill its parent, with each invoke call returning a separate
 * layout.
 */
package recipe.client.core.ui.gallery;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selrolix.dalsaren.ui.gallery.GalleryChildFragment;

import Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwww_2;
import Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2;

public final class FrameLayoutFactory extends Wwwwwwwwwwwwwwwwwwwwwww_2<FrameLayout>
        implements Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<FrameLayout> {
    public final GalleryChildFragment childFragment;

    public FrameLayoutFactory(GalleryChildFragment galleryChildFragment) {
        super(0);
        this.childFragment = galleryChildFragment;
    }

    @Override
    public final FrameLayout invoke() {
        // requireContext throws IllegalStateException when the fragment is not attached, so invoke
        // must only run while it is attached.
        FrameLayout frameLayout = new FrameLayout(childFragment.requireContext());
        // -1 in both dimensions is MATCH_PARENT, so the frame fills its parent.
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return frameLayout;
    }
}
