/*
 * Bridges video player callbacks for one recipe video to the holder's views and to an
 * ActionButtonFactory listener. Start and show swap the cover image for the player view, play and
 * pause report the video's id, and progress reports the id with the position.
 */
package app.flow.event;

import android.view.View;

import app.flow.video.ActionButtonFactory;
import app.video.player.VideoPlayer;

import com.selrolix.dalsaren.ui.main.flow.FlowFeed;

public final class CalendarDayClickHandler extends VideoPlayer.VideoHolderBase {

  public final FlowVideoModel.FlowRecipeViewHolder this$0;
  public final ActionButtonFactory listener;
  public final FlowFeed.FlowRecipeVideo video;

  public CalendarDayClickHandler(
      FlowVideoModel.FlowRecipeViewHolder holder,
      ActionButtonFactory listener,
      FlowFeed.FlowRecipeVideo video) {
    this.this$0 = holder;
    this.listener = listener;
    this.video = video;
  }

  @Override
  public void onStart() {
    // The holder's animation runs first, then the cover is hidden so the starting video is not
    // drawn behind it.
    FlowVideoModel.FlowRecipeViewHolder.startAnimation(this.this$0);
    FlowVideoModel.FlowRecipeViewHolder.getCoverView(this.this$0).setVisibility(View.GONE);
  }

  @Override
  public void onShow() {
    // The base class's onShow runs before the cover is hidden and the player view is made visible.
    super.onShow();
    FlowVideoModel.FlowRecipeViewHolder.getCoverView(this.this$0).setVisibility(View.GONE);
    FlowVideoModel.FlowRecipeViewHolder.getPlayerView(this.this$0).setVisibility(View.VISIBLE);
  }

  @Override
  public void onPlay() {
    this.listener.onVideoPlay(this.video.getId());
  }

  @Override
  public void onPause() {
    this.listener.onVideoPause(this.video.getId());
  }

  /**
   * Nothing is reported when the video ends.
   */
  @Override
  public void onEnd() {
  }

  @Override
  public void onProgress(long l) {
    // The position arrives as a long and is passed on unchanged with the video id.
    this.listener.onVideoProgress(this.video.getId(), l);
  }
}
