package app.ui.widget.helper.callbacks;

import android.animation.Animator;

import com.selrolix.dalsaren.ui.infrastructure.SpringTextView;

import kotlin.jvm.internal.Intrinsics;

/**
 * When the animation ends, this puts in the pending text and then reports the checked state. A
 * cancelled animation still reaches onAnimationEnd.
 */
public final class BooleanNoOpConsumer implements Animator.AnimatorListener {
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
        // The text is set before the listener runs, so the listener sees the new text.
        SpringTextView.getTextView(springTextView).setText(SpringTextView.getPendingText(springTextView));
        SpringTextView.OnCheckListener onCheckListener = springTextView.getOnCheckListener();
        if (onCheckListener != null) {
            onCheckListener.onCheckChanged(checked);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    public BooleanNoOpConsumer(SpringTextView $outer, boolean checked) {
        this.springTextView = $outer;
        this.checked = checked;
    }
}
