/*
 * Builds a new animator on each call that fades the holder's cover view from fully opaque to
 * transparent, with a listener attached that acts when the fade ends.
 */
package app.flow.ui.feature.home.banner;

import android.animation.ObjectAnimator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BannerVideoFadeOutAnimation extends Lambda<ObjectAnimator> implements Function0<ObjectAnimator> {
    public final BannerVideoModel.VideoViewHolder this$0;

    public BannerVideoFadeOutAnimation(BannerVideoModel.VideoViewHolder creator) {
        // Arity 0, so invoke takes no arguments.
        super(0);
        this.this$0 = creator;
    }

    @Override
    // kotlin.jvm.functions.Function0
    public final ObjectAnimator invoke() {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(BannerVideoModel.VideoViewHolder.getCoverView(this.this$0), "alpha", new float[]{1.0f, 0.0f});
        fadeOut.addListener(new BannerVideoFadeOutListener(this));
        return fadeOut;
    }
}
