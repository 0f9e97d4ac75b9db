/*
 * Observes DeleteCommentHandler events and passes each event's state to the owner through
 * applyState. This happens only while the host activity's lifecycle is RESUMED. Events that arrive
 * in any other state are dropped rather than queued.
 */
package com.app.core.support;

import com.app.core.data.event.EventObserver;

public final class PinLifecycleObserver<T> implements EventObserver<DeleteCommentHandler> {
    public final DalsaRenApi owner;

    public PinLifecycleObserver(DalsaRenApi dalsaRenApi) {
        this.owner = dalsaRenApi;
    }

    @Override
    public final void onChanged(DeleteCommentHandler deleteCommentHandler) {
        // The lifecycle is read fresh on each event, so the check reflects the activity's state at
        // delivery time.
        Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwww_2 lifecycle = DalsaRenApi.getHostActivity(owner).getLifecycle();
        // Only applied while the activity is resumed.
        if (lifecycle.Xl() == Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2.RESUMED) {
            DalsaRenApi.applyState(owner, deleteCommentHandler.getState());
        }
    }
}
