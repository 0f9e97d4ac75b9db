package app.ui.widget.helper.callbacks;

import android.animation.Animator;

import com.selrolix.dalsaren.ui.infrastructure.SpringTextView;

import kotlin.jvm.internal.Intrinsics;

/**
 * When the animation ends, this only reports the checked state and leaves the text unchanged. With
 * no listener set, nothing happens.
 */
public final class BannerModel implements android.animation.Animator.AnimatorListener {
    public final SpringTextView springTextView;
    public final boolean checked;

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }


    @Override
    public void onAnimationEnd(Animator animation) {
        Intrinsics.checkParameterIsNotNull(animation, "animation");
        SpringTextView.OnCheckListener onCheckListener = springTextView.getOnCheckListener();
        if (onCheckListener != null) {
            onCheckListener.onCheckChanged(checked);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    public BannerModel(SpringTextView $outer, boolean checked) {
        this.springTextView = $outer;
        this.checked = checked;
    }
}
