/*
 * Acts only when the cover fade ends; start, repeat and cancel do nothing.
 */
package app.flow.ui.feature.home.banner;

import android.animation.Animator;

public final class BannerVideoFadeOutListener implements Animator.AnimatorListener {
    public final BannerVideoFadeOutAnimation animation;

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    public BannerVideoFadeOutListener(BannerVideoFadeOutAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    // Once faded out, hide the cover and restore its alpha for the next show
    @Override
    public void onAnimationEnd(Animator animator) {
        // Visibility 8 is View.GONE. A cancelled ObjectAnimator also reports its end, so this step
        // runs after a cancel too.
        BannerVideoModel.VideoViewHolder.getCoverView(this.animation.this$0).setVisibility(8);
        BannerVideoModel.VideoViewHolder.getCoverView(this.animation.this$0).setAlpha(1.0f);
    }
}
