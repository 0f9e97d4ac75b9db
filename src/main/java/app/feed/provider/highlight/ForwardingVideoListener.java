/*
 * Relays a video player's progress, pause and resume events to an optional ProgressTarget, doing
 * nothing when the target is null. Each finished playback adds one to the shared PlayCounter, and
 * stop events are ignored.
 */
package app.feed.provider.highlight;

import app.feed.provider.media.player.PlayCounter;
import app.feed.provider.media.player.view.VideoPlayerView;
import app.feed.provider.recipe.highlight.playback.ProgressTarget;

public final class ForwardingVideoListener extends VideoPlayerView.OnPlayListener {
   public final ProgressTarget target;

   public ForwardingVideoListener(ProgressTarget target) {
      super();
      this.target = target;
   }

   @Override
   public void onProgress(long progress) {
      ProgressTarget currentTarget = this.target;
      if (currentTarget != null) {
         currentTarget.onProgress(progress);
      }

   }

   @Override
   public void onPause() {
      ProgressTarget currentTarget = this.target;
      if (currentTarget != null) {
         currentTarget.onPause();
      }

   }

   @Override
   public void onResume() {
      ProgressTarget currentTarget = this.target;
      if (currentTarget != null) {
         currentTarget.onResume();
      }

   }

   @Override
   public void onFinish() {
      PlayCounter counter = PlayCounter.INSTANCE;
      // Reading the count and writing it back are two separate calls on the shared singleton, so
      // each finish raises the count by one.
      counter.setCount(PlayCounter.INSTANCE.getCount() + 1);
   }

   @Override
   public void onStop() {
   }
}
