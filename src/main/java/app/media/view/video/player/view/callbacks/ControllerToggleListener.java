/*
 * Click handler that toggles the Lcontroller of a RoundedExoWrapperView's player view. Before it
 * changes visibility, it passes the wrapper's onClickTip function a flag saying whether the
 * controller was visible at the click.
 */
package app.media.view.video.player.view.callbacks;

import android.view.View;

import com.selrolix.dalsaren.ui.infrastructure.av.impl.RoundedExoWrapperView;

public final class ControllerToggleListener implements View.OnClickListener {
    public final RoundedExoWrapperView this$0;

    public ControllerToggleListener(RoundedExoWrapperView roundedExoWrapperView) {
        this.this$0 = roundedExoWrapperView;
    }

    @Override
    public final void onClick(View view) {
        if (this.this$0.getPlayerView().getLcontroller().isVisible()) {
            // The flag is true when the controller is about to be hidden and false when it is
            // about to be shown. The tip function runs before the visibility changes.
            RoundedExoWrapperView.getOnClickTip(this.this$0).invoke(Boolean.valueOf(true));
            this.this$0.getPlayerView().getLcontroller().hide();
        } else {
            RoundedExoWrapperView.getOnClickTip(this.this$0).invoke(Boolean.valueOf(false));
            this.this$0.getPlayerView().getLcontroller().show();
        }
    }
}
