/*
 * Turns ExoPlayer state changes into lifecycle callbacks on the view and keeps its prepared,
 * started, playing and completed flags in step with them. Only onPlayerStateChanged drives
 * behaviour; loading, parameter, discontinuity, seek, track and timeline events are only logged,
 * and error and mode changes are forwarded to EventListenerDefaults. The view's callback is read
 * again before each call, so every call uses whatever callback the view holds at that moment, and
 * a missing callback just skips that notification.
 */
package base.common.infra.media.player.exo.listener;

import base.common.infra.log.Logger;
import base.common.infra.media.player.exo.callback.PlayerLifecycle;
import base.compat.exo.player.EventListenerDefaults;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView;

public final class ExoWrapperPlayerListener implements Player.EventListener {
    public final ExoWrapperView exoWrapperView;

    public ExoWrapperPlayerListener(ExoWrapperView exoWrapperView) {
        this.exoWrapperView = exoWrapperView;
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        ExoWrapperView.logger.debug("Listener--  isLoading:" + isLoading);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Logger logger = ExoWrapperView.logger;
        StringBuilder builder = new StringBuilder().append("onPlaybackParametersChanged-- ");
        String parametersText;
        // The assignment inside the condition lets a null parameters object and a null toString()
        // both fall back to an empty string.
        if (playbackParameters == null || (parametersText = playbackParameters.toString()) == null) {
            parametersText = "";
        }
        logger.debug(builder.append(parametersText).toString());
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        ExoWrapperView.logger.debug("Listener--  playWhenReady:" + playWhenReady + ", playbackState:" + playbackState);
        // Player.STATE_READY
        if (playbackState == 3) {
            // onReady fires on every READY report, not once, because the player reports READY
            // again whenever playWhenReady flips while ready.
            PlayerLifecycle.LifeCallback lifeCallback = ExoWrapperView.getLifeCallback(this.exoWrapperView);
            if (lifeCallback != null) {
                lifeCallback.onReady();
            }
            ExoWrapperView.setPrepared(this.exoWrapperView, true);
            if (playWhenReady) {
                // The started flag separates the first play from later ones. Example: READY with
                // playWhenReady true and started false gives onReady, onFirstStart, onStart. A
                // pause then gives onReady and onPause. Playing again gives onReady, onResume,
                // onStart. The flag is set before onFirstStart runs, so the first-start branch is
                // not taken again if that callback re-enters.
                if (!ExoWrapperView.isStarted(this.exoWrapperView)) {
                    ExoWrapperView.setStarted(this.exoWrapperView, true);
                    ExoWrapperView.logger.debug("onFirstStart");
                    PlayerLifecycle.LifeCallback firstStartCallback = ExoWrapperView.getLifeCallback(this.exoWrapperView);
                    if (firstStartCallback != null) {
                        firstStartCallback.onFirstStart();
                    }
                    PlayerLifecycle.LifeCallback startCallback = ExoWrapperView.getLifeCallback(this.exoWrapperView);
                    if (startCallback != null) {
                        startCallback.onStart();
                    }
                } else {
                    PlayerLifecycle.LifeCallback resumeCallback = ExoWrapperView.getLifeCallback(this.exoWrapperView);
                    if (resumeCallback != null) {
                        resumeCallback.onResume();
                    }
                    PlayerLifecycle.LifeCallback startCallback = ExoWrapperView.getLifeCallback(this.exoWrapperView);
                    if (startCallback != null) {
                        startCallback.onStart();
                    }
                }
                ExoWrapperView.setPlaying(this.exoWrapperView, true);
            } else {
                PlayerLifecycle.LifeCallback pauseCallback = ExoWrapperView.getLifeCallback(this.exoWrapperView);
                if (pauseCallback != null) {
                    SimpleExoPlayer player = this.exoWrapperView.getPlayer();
                    // With no player instance the pause is reported at position 0.
                    pauseCallback.onPause(player != null ? player.getCurrentPosition() : 0L);
                }
                ExoWrapperView.setPlaying(this.exoWrapperView, false);
            }
        // Player.STATE_ENDED
        } else if (playbackState == 4) {
            ExoWrapperView.setPlaying(this.exoWrapperView, false);
            // The completed flag limits onFirstFinish to the first time the view reaches ENDED
            // while the flag is false, whereas onFinish below runs on every ENDED report.
            if (!ExoWrapperView.isCompleted(this.exoWrapperView)) {
                ExoWrapperView.setCompleted(this.exoWrapperView, true);
                PlayerLifecycle.LifeCallback firstFinishCallback = ExoWrapperView.getLifeCallback(this.exoWrapperView);
                if (firstFinishCallback != null) {
                    firstFinishCallback.onFirstFinish();
                }
            }
            PlayerLifecycle.LifeCallback lifeCallback = ExoWrapperView.getLifeCallback(this.exoWrapperView);
            if (lifeCallback != null) {
                lifeCallback.onFinish();
            }
            // Replays from the cached video when looping is on
            if (ExoWrapperView.isLooping(this.exoWrapperView)) {
                // The provider is swapped before start() is called, so the restart runs with the
                // cache-based provider in place.
                this.exoWrapperView.setVideoUriProvider(new CacheUriProvider(this));
                this.exoWrapperView.start();
            }
        // Player.STATE_BUFFERING
        } else if (playbackState == 2) {
            PlayerLifecycle.LifeCallback lifeCallback = ExoWrapperView.getLifeCallback(this.exoWrapperView);
            if (lifeCallback != null) {
                lifeCallback.onBuffering();
            }
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        ExoWrapperView.logger.debug("onPositionDiscontinuity-- reason:" + reason);
    }

    @Override
    public void onSeekProcessed() {
        ExoWrapperView.logger.debug("onSeekProcessed-- ");
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
        ExoWrapperView.logger.debug("Listener--  onTracksChanged:");
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        // A null timeline is logged as a period count of null instead of throwing.
        ExoWrapperView.logger.debug(new StringBuilder().append("onTimelineChanged reason:").append(reason)
                .append(", periodCount = ").append(timeline != null ? Integer.valueOf(timeline.getPeriodCount()) : null)
                .append(' ').toString());
    }

    @Override
    public void onPlayerError(ExoPlaybackException exoPlaybackException) {
        // Error handling is left to the shared default in EventListenerDefaults, which receives
        // this listener and the exception.
        EventListenerDefaults.onPlayerError(this, exoPlaybackException);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        EventListenerDefaults.onRepeatModeChanged(this, repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        EventListenerDefaults.onShuffleModeEnabledChanged(this, shuffleModeEnabled);
    }
}
