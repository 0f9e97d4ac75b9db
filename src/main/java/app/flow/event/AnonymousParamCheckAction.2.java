/*
 * Listens to the overlay animator that OverlayFadeAnimatorFactory builds, and acts only when that
 * animator ends: it hides the overlay view and restores its alpha. The other three callbacks only
 * check their argument.
 */
package app.flow.event;

import android.animation.Animator;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class AnonymousParamCheckAction implements Animator.AnimatorListener {

  public final OverlayFadeAnimatorFactory this$0;

  public AnonymousParamCheckAction(OverlayFadeAnimatorFactory OverlayFadeAnimatorFactory) {
    this.this$0 = OverlayFadeAnimatorFactory;
  }

  @Override
  public void onAnimationStart(Animator animator) {
    Intrinsics.checkNotNullParameter(animator, "animator");
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    Intrinsics.checkNotNullParameter(animator, "animator");
    // The view is hidden before its alpha goes back to 1.0. Restoring alpha first would let the
    // overlay flash fully opaque for a frame.
    FlowVideoModel.FlowRecipeViewHolder.getOverlayView(this.this$0.this$0).setVisibility(View.INVISIBLE);
    // Alpha goes back to 1.0 so the overlay is fully opaque the next time it is made visible.
    FlowVideoModel.FlowRecipeViewHolder.getOverlayView(this.this$0.this$0).setAlpha(1.0F);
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
