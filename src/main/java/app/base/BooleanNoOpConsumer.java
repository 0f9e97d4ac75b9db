package app.base;

import app.core.VisibilityCallback;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView;

/**
 * Forwards visibility changes of the player controls to a callback, together with the wrapper view.
 */
public final class BooleanNoOpConsumer implements PlayerControlView.VisibilityListener {
    public final ExoWrapperView wrapperView;
    public final VisibilityCallback listener;

    /**
     * Nothing here checks for null, so a null listener fails only when the controls first change
     * visibility.
     */
    public BooleanNoOpConsumer(final ExoWrapperView wrapperView, final VisibilityCallback listener) {
        this.wrapperView = wrapperView;
        this.listener = listener;
    }

    @Override
    public final void onVisibilityChange(final int visibility) {
        // The visibility int is passed on unchanged, together with the same wrapper view every
        // time.
        this.listener.onVisibility(visibility, this.wrapperView);
    }
}
