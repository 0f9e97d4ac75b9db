/*
 * Handles a tap on the pause control by stopping the view's playback and then passing false to the
 * controller's play-view click handler.
 */
package base.common.infra.media.player.exo.listener;

import android.view.View;

import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView;

public final class PauseClickListener implements View.OnClickListener {
    public final ExoWrapperView exoWrapperView;

    public PauseClickListener(ExoWrapperView exoWrapperView) {
        this.exoWrapperView = exoWrapperView;
    }

    @Override
    public final void onClick(View it) {
        this.exoWrapperView.stop();
        // Runs after stop(), so the handler sees playback already stopped.
        this.exoWrapperView.getOnClickPlayViewInController().invoke(false);
    }
}
