/*
 * Builds one AnimatorSet that starts the holder's overlay, mask and cover animators together, with
 * a shared duration and easing. Each child animator comes from the holder's own getters, so the
 * set drives whatever animators the holder currently holds.
 */
package app.flow.event;

import android.animation.AnimatorSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Plays the holder's three animators together.
 */
public final class AnimatorSetFactory extends Lambda<AnimatorSet> implements Function0<AnimatorSet> {

  public final FlowVideoModel.FlowRecipeViewHolder this$0;

  @Override
  public final AnimatorSet invoke() {
    AnimatorSet set = new AnimatorSet();
    // The play(...).with(...).with(...) chain starts all three at the same moment instead of one
    // after another.
    set.play(FlowVideoModel.FlowRecipeViewHolder.getOverlayAnimator(this.this$0))
        .with(FlowVideoModel.FlowRecipeViewHolder.getMaskAnimator(this.this$0))
        .with(FlowVideoModel.FlowRecipeViewHolder.getCoverAnimator(this.this$0));
    // A duration set on an AnimatorSet overrides each child's own duration, so all three run for
    // 500 ms.
    set.setDuration(500L);
    // The set passes this easing on to every child, so they speed up and slow down in step.
    set.setInterpolator(new AccelerateDecelerateInterpolator());
    return set;
  }

  public AnimatorSetFactory(FlowVideoModel.FlowRecipeViewHolder FlowRecipeViewHolder) {
    super(0);
    this.this$0 = FlowRecipeViewHolder;
  }
}
