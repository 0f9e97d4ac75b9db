/*
 * Builds, on each call to invoke, a new AnimatorSet that starts the holder's first, second and
 * third animators at the same moment and runs them with ease-in-ease-out timing. The set reads its
 * animators from the owning banner holder each time it is built.
 */
package com.app.client.feature.banner.model;

import android.animation.AnimatorSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BannerAnimatorSetProvider extends Lambda<AnimatorSet> implements Function0<AnimatorSet> {

    public final BannerModel.BannerHolder owner;

    public BannerAnimatorSetProvider(BannerModel.BannerHolder bannerHolder) {
        super(0);
        owner = bannerHolder;
    }

    @Override
    public final AnimatorSet invoke() {
        AnimatorSet animatorSet = new AnimatorSet();
        // Chaining with() makes all three animators start together, and the setDuration call that
        // follows sets each of them to 600 ms.
        animatorSet.play(BannerModel.BannerHolder.getFirstAnimator(owner)).with(BannerModel.BannerHolder.getSecondAnimator(owner)).with(BannerModel.BannerHolder.getThirdAnimator(owner));
        animatorSet.setDuration(600L);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        return animatorSet;
    }
}
