/*
 * Builds the gallery page's back button for a GalleryChildFragment. Each invoke creates a new icon
 * view, sizes and places it for a FrameLayout parent, and attaches a BackClickListener that closes
 * the host activity.
 */
package app.base.ui.gallery.pager;

import android.content.Context;
import android.widget.FrameLayout;

import app.base.DimensionUtils;

import com.selrolix.dalsaren.common.infrastructure.LanfanIconWrapper;
import com.selrolix.dalsaren.ui.gallery.GalleryChildFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BackButtonFactory extends Lambda<LanfanIconWrapper> implements Function0<LanfanIconWrapper> {
    /**
     * Owning fragment. It supplies the Context used here and, through BackClickListener, the
     * activity that gets finished.
     */
    public final GalleryChildFragment this$0;

    public BackButtonFactory(GalleryChildFragment galleryChildFragment) {
        this$0 = galleryChildFragment;
        super(0);
    }

    // Builds the back button in the top-start corner; clicking it finishes the hosting activity.
    @Override
    public final LanfanIconWrapper invoke() {
        Context requireContext = this.this$0.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        LanfanIconWrapper lanfanIconWrapper = new LanfanIconWrapper(requireContext, null, 0, DimensionUtils.dpToPx(17), 2131231148, 6, null);
        // A 50dp square target with a 20dp margin on every side; dpToPx converts each
        // density-independent size for the current screen.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DimensionUtils.dpToPx(50), DimensionUtils.dpToPx(50));
        int dimensionUnit = DimensionUtils.dpToPx(20);
        layoutParams.setMargins(dimensionUnit, dimensionUnit, dimensionUnit, dimensionUnit);
        layoutParams.gravity = 8388611;
        lanfanIconWrapper.setLayoutParams(layoutParams);
        lanfanIconWrapper.setOnClickListener(new BackClickListener(this));
        return lanfanIconWrapper;
    }
}
