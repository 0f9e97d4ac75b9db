/*
 * A Runnable that reaches through its RefreshViewModelCallback to that callback's activity and
 * asks the activity's filter view model to refresh.
 */
package com.app.core.ui.recipe.note;

import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorActivity;

public final class RefreshViewModelRunnable implements Runnable {
    public final RefreshViewModelCallback this$0;

    @Override
    public final void run() {
        // The inner this$0 is the activity held by the callback.
        DraroDorActivity.getFilterViewModelOf(this.this$0.this$0).refresh();
    }

    public RefreshViewModelRunnable(RefreshViewModelCallback refreshViewModelCallback) {
        this.this$0 = refreshViewModelCallback;
    }
}
