/*
 * Handles a tap on the play control by starting the view's playback and then passing true to the
 * controller's play-view click handler.
 */
package base.common.infra.media.player.exo.listener;

import android.view.View;

import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView;

public final class PlayClickListener implements View.OnClickListener {
    public final ExoWrapperView exoWrapperView;

    public PlayClickListener(ExoWrapperView exoWrapperView) {
        this.exoWrapperView = exoWrapperView;
    }

    @Override
    public final void onClick(View it) {
        this.exoWrapperView.start();
        // Runs after start(), so the handler sees playback already started.
        this.exoWrapperView.getOnClickPlayViewInController().invoke(true);
    }
}
