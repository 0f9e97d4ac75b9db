/*
 * Creates, on each invoke, an animator that fades the owner holder's overlay view alpha from 0.2
 * to 0. It attaches a HideAnimatorListener, which hides the overlay and restores 0.2 when the fade
 * ends.
 */
package com.app.client.feature.banner.model;

import android.animation.ObjectAnimator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideAnimatorProvider extends Lambda<ObjectAnimator> implements Function0<ObjectAnimator> {

    public final BannerModel.BannerHolder owner;

    public HideAnimatorProvider(BannerModel.BannerHolder bannerHolder) {
        super(0);
        owner = bannerHolder;
    }

    @Override
    public final ObjectAnimator invoke() {
        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(BannerModel.BannerHolder.getOverlayView(owner), "alpha", 0.2f, 0f);
        hideAnimator.addListener(new HideAnimatorListener(this));
        return hideAnimator;
    }
}
