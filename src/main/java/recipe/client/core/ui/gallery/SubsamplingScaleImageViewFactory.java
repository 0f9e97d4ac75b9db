/*
 * Creates the zoomable image view for a gallery child page: a SubsamplingScaleImageView built from
 * the child fragment's context, filling and centred in its FrameLayout parent. Its click listener
 * receives this factory and reads childFragment from it only when a click happens, then finishes
 * the hosting activity.
 */
package recipe.client.core.ui.gallery;

import android.widget.FrameLayout;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.selrolix.dalsaren.ui.gallery.GalleryChildFragment;

import Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwww_2;
import Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2;

public final class SubsamplingScaleImageViewFactory extends Wwwwwwwwwwwwwwwwwwwwwww_2<SubsamplingScaleImageView>
        implements Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<SubsamplingScaleImageView> {
    public final GalleryChildFragment childFragment;

    public SubsamplingScaleImageViewFactory(GalleryChildFragment galleryChildFragment) {
        super(0);
        this.childFragment = galleryChildFragment;
    }

    @Override
    public final SubsamplingScaleImageView invoke() {
        SubsamplingScaleImageView subsamplingScaleImageView = new SubsamplingScaleImageView(childFragment.requireContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        // 17 is Gravity.CENTER; with -1 (MATCH_PARENT) in both dimensions the view fills the
        // parent anyway.
        params.gravity = 17;
        subsamplingScaleImageView.setLayoutParams(params);
        subsamplingScaleImageView.setOnClickListener(new CloseClickListener(this));
        return subsamplingScaleImageView;
    }
}
