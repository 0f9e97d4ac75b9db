/*
 * Creates, on each invoke, an animator that fades the owner holder's cover view alpha from 1 to 0.
 * The CoverHideAnimatorListener attached to it hides the view once the fade ends.
 */
package com.app.client.feature.banner.model;

import android.animation.ObjectAnimator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CoverHideAnimatorProvider extends Lambda<ObjectAnimator> implements Function0<ObjectAnimator> {

    public final BannerModel.BannerHolder owner;

    public CoverHideAnimatorProvider(BannerModel.BannerHolder bannerHolder) {
        super(0);
        owner = bannerHolder;
    }

    @Override
    public final ObjectAnimator invoke() {
        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(BannerModel.BannerHolder.getCoverView(owner), "alpha", 1f, 0f);
        // Passing this gives the listener access to owner.
        showAnimator.addListener(new CoverHideAnimatorListener(this));
        return showAnimator;
    }
}
