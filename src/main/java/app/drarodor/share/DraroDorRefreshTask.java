/*
 * Passes the owning activity's arguments to DraroDorRefreshHelper.refresh.
 * PermissionGrantedObserver posts it with runOnUiThread, so the refresh runs on the activity's
 * main thread.
 */
package app.drarodor.share;

import app.mobile.core.helper.DraroDorRefreshHelper;

import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorActivity;

public final class DraroDorRefreshTask implements Runnable {
    public final DraroDorActivity this$0;

    @Override // java.lang.Runnable
    public final void run() {
        DraroDorRefreshHelper.refresh(DraroDorActivity.getArgsOf(this.this$0));
    }

    public DraroDorRefreshTask(DraroDorActivity draroDorActivity) {
        this.this$0 = draroDorActivity;
    }
}
