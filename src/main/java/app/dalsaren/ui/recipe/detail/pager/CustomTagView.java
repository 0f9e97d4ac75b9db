/*
 * Observes a boolean flag that switches the recipe pager between two display states. When the flag
 * is true, step text, pager interception and the flag-linked views are turned off, the guide hint
 * is cleared and the player controller is hidden. When it is false, those are restored, and the
 * controller and hint depend on the activity's column count.
 */
package app.dalsaren.ui.recipe.detail.pager;

import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.selrolix.dalsaren.common.LanfanPlayerView;
import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeViewPagerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CustomTagView<T> implements Observer<Boolean> {
    public final RecipeViewPagerActivity this$0;

    public CustomTagView(RecipeViewPagerActivity recipeViewPagerActivity) {
        this.this$0 = recipeViewPagerActivity;
    }

    @Override
    public final void onChanged(Boolean bool) {
        LanfanPlayerView playerView;
        // Step text and view visibility follow the inverse of the flag, and the flag must be
        // non-null because it is unboxed.
        RecipeViewPagerActivity.access$setStepTextVisible(this.this$0, !bool.booleanValue());
        // Pager touch interception stays enabled only while the flag is false.
        RecipeViewPagerActivity.access$getViewPager(this.this$0).setShouldIntercept(!bool);
        FrameLayout frameLayout = null;
        if (Intrinsics.areEqual((Object) bool, (Object) true)) {
            RecipeViewPagerActivity.access$setGuideHint(this.this$0, false);
            ExoWrapperView videoView = RecipeViewPagerActivity.access$getVideoView(this.this$0);
            // If the video view or the player view is absent, the controller stays null and the
            // hide step is skipped.
            if (!(videoView == null || (playerView = videoView.getPlayerView()) == null)) {
                frameLayout = playerView.getLcontroller();
            }
            if (frameLayout != null) {
                frameLayout.setVisibility(8);
            }
        } else if (RecipeViewPagerActivity.access$getColumnCount(this.this$0) == 3) {
            PlayerControlView playerControlView = null;
            ExoWrapperView videoView = RecipeViewPagerActivity.access$getVideoView(this.this$0);
            if (!(videoView == null || (playerView = videoView.getPlayerView()) == null)) {
                playerControlView = playerView.getLcontroller();
            }
            if (playerControlView != null) {
                playerControlView.show();
            }
            RecipeViewPagerActivity.access$setGuideHint(this.this$0, false);
        } else {
            ExoWrapperView videoView = RecipeViewPagerActivity.access$getVideoView(this.this$0);
            if (!(videoView == null || (playerView = videoView.getPlayerView()) == null)) {
                frameLayout = playerView.getLcontroller();
            }
            if (frameLayout != null) {
                frameLayout.setVisibility(8);
            }
            RecipeViewPagerActivity.access$setGuideHint(this.this$0, true);
        }
        RecipeViewPagerActivity.access$updateViewVisibilityOf(this.this$0, !bool.booleanValue());
    }
}
