/*
 * Rx completion action that tells the owning PagedViewModel its load has finished.
 */
package com.app.base.paging;

import io.reactivex.functions.Action;

public final class LoadingFinishedRunnable
implements Action {

    @Override
    public final void run() {
        owner.notifyLoadingFinished();
    }

    public LoadingFinishedRunnable(PagedViewModel<?> owner) {
        this.owner = owner;
    }
    public final PagedViewModel<?> owner;
}
