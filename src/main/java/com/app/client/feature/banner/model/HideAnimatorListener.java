/*
 * Handles the end of the overlay fade built by HideAnimatorProvider by hiding the holder's overlay
 * view and resetting its alpha. It reaches the view through the provider's owner, and the other
 * callbacks only check their argument for null.
 */
package com.app.client.feature.banner.model;

import android.animation.Animator;
import kotlin.jvm.internal.Intrinsics;

public final class HideAnimatorListener implements Animator.AnimatorListener {

    public final HideAnimatorProvider provider;

    public HideAnimatorListener(HideAnimatorProvider provider) {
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
        // Visibility 8 is View.GONE. The 0.2 set next equals the fade's start value in
        // HideAnimatorProvider, so a later run starts without a jump.
        BannerModel.BannerHolder.getOverlayView(provider.owner).setVisibility(8);
        // restore the starting alpha for the next run
        BannerModel.BannerHolder.getOverlayView(provider.owner).setAlpha(0.2f);
    }
}
