/*
 * Flips the visibility of the wrapped player view's controller on each click, telling the
 * wrapper's visibility-change callback the state before the flip.
 */
package com.base.core.ui.widget.support.callback;

import android.view.View;

import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView;

/** Toggles the player controller's visibility on click. */
public final class ControllerToggleListener implements View.OnClickListener {
    public final ExoWrapperView wrapperView;

    public ControllerToggleListener(ExoWrapperView view) {
        this.wrapperView = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.wrapperView.getPlayerView().getLcontroller().isVisible()) {
            // The callback gets the pre-click state (true while visible) before hide runs; the
            // branch below mirrors this with false before show.
            this.wrapperView.getOnControllerVisibleChanged().invoke(true);
            this.wrapperView.getPlayerView().getLcontroller().hide();
            return;
        }
        this.wrapperView.getOnControllerVisibleChanged().invoke(false);
        this.wrapperView.getPlayerView().getLcontroller().show();
    }
}
