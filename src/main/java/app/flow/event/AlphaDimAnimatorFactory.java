/*
 * Builds the animator that fades the holder's mask view's alpha, and attaches a Logger that hides
 * the mask and restores its alpha when the fade ends.
 */
package app.flow.event;

import android.animation.ObjectAnimator;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * 透明度从 0.2 渐变到 0
 */
public final class AlphaDimAnimatorFactory extends Lambda<ObjectAnimator> implements Function0<ObjectAnimator> {

  public final FlowVideoModel.FlowRecipeViewHolder this$0;

  @Override
  public final ObjectAnimator invoke() {
    ObjectAnimator animator =
        ObjectAnimator.ofFloat(FlowVideoModel.FlowRecipeViewHolder.getMaskView(this.this$0), "alpha",
            0.2F, 0.0F);
    // The listener resets alpha to the 0.2 start value after the run, so a later run starts from
    // the same dim level.
    animator.addListener(new Logger(this));
    return animator;
  }

  public AlphaDimAnimatorFactory(FlowVideoModel.FlowRecipeViewHolder FlowRecipeViewHolder) {
    super(0);
    this.this$0 = FlowRecipeViewHolder;
  }
}
