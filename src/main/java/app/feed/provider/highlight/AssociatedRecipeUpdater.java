/*
 * Restarts video for one feed row. It shows the spinner, hides the play icon, then has the shared
 * RecipeCache release and attach this row's player view at the stored position. It is reached from
 * play-icon, cover and row clicks, and also as a Kotlin Function0 through invoke.
 */
package app.feed.provider.highlight;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView;

import app.base.RecipeCache;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssociatedRecipeUpdater extends Lambda implements Function0 {
  public final AnonymousParamCheckAction owner;
  public final ProgressBar loadingBar;
  public final ImageView playView;
  public final ExoWrapperView videoView;
  public final int position;

  @Override
  public Object invoke() {
    startPlayback();
    return Unit.INSTANCE;
  }

  public final void startPlayback() {
    this.loadingBar.setVisibility(View.VISIBLE);
    this.playView.setVisibility(View.GONE);
    // The cache is read twice and checked for null each time, so either step is skipped when no
    // cache was given; release always runs before attachPlayer.
    RecipeCache recipeCache = AnonymousParamCheckAction.getRecipeCache(this.owner);
    if (recipeCache != null)
      recipeCache.release();
    recipeCache = AnonymousParamCheckAction.getRecipeCache(this.owner);
    if (recipeCache != null)
      recipeCache.attachPlayer(this.videoView, this.position);
  }

  public AssociatedRecipeUpdater(AnonymousParamCheckAction paramAnonymousParamCheckAction, ProgressBar paramProgressBar, ImageView paramImageView, ExoWrapperView paramExoWrapperView, int paramInt) {
    super(0);
    this.owner = paramAnonymousParamCheckAction;
    this.loadingBar = paramProgressBar;
    this.playView = paramImageView;
    this.videoView = paramExoWrapperView;
    this.position = paramInt;
  }
}
