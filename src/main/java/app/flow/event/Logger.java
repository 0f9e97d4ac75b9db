/*
 * Despite its name, this is an animator listener for the mask fade built by
 * AlphaDimAnimatorFactory. When the fade ends it hides the mask and sets its alpha back to 0.2.
 */
package app.flow.event;

import android.animation.Animator;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class Logger implements Animator.AnimatorListener {

  public final AlphaDimAnimatorFactory this$0;

  public Logger(AlphaDimAnimatorFactory AlphaDimAnimatorFactory) {
    this.this$0 = AlphaDimAnimatorFactory;
  }

  @Override
  public void onAnimationStart(Animator animator) {
    Intrinsics.checkNotNullParameter(animator, "animator");
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    Intrinsics.checkNotNullParameter(animator, "animator");
    // Hiding before restoring alpha keeps the mask from reappearing at 0.2 for a frame.
    FlowVideoModel.FlowRecipeViewHolder.getMaskView(this.this$0.this$0).setVisibility(View.INVISIBLE);
    // 0.2 matches the fade's start value, so the next time the mask is shown it is at the same dim
    // level as before.
    FlowVideoModel.FlowRecipeViewHolder.getMaskView(this.this$0.this$0).setAlpha(0.2F);
  }

  @Override
  public void onAnimationCancel(Animator animator) {
    Intrinsics.checkNotNullParameter(animator, "animator");
  }

  @Override
  public void onAnimationRepeat(Animator animator) {
    Intrinsics.checkNotNullParameter(animator, "animator");
  }
}
