/*
 * Handles the end of the cover fade-out animator built by CoverHideAnimatorProvider by hiding the
 * holder's cover view and resetting its alpha. It reaches the view through the provider's owner,
 * and the other callbacks only check their argument for null.
 */
package com.app.client.feature.banner.model;

import android.animation.Animator;
import kotlin.jvm.internal.Intrinsics;

public final class CoverHideAnimatorListener implements Animator.AnimatorListener {

    public final CoverHideAnimatorProvider provider;

    public CoverHideAnimatorListener(CoverHideAnimatorProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        // Visibility 8 is View.GONE, so the faded cover also stops taking layout space. The 1.0
        // set next equals the fade's start value.
        BannerModel.BannerHolder.getCoverView(provider.owner).setVisibility(8);
        // restore the starting alpha for the next run
        BannerModel.BannerHolder.getCoverView(provider.owner).setAlpha(1.0f);
    }
}
