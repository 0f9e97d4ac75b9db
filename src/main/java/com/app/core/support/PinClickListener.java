/*
 * Click handler for the pin view. It disables the view, posts a PinEnableRunnable to enable it
 * again after 1000 ms, and starts a PinCoroutine in the owner's scope.
 */
package com.app.core.support;

import android.view.View;

public final class PinClickListener implements View.OnClickListener {
    public final DalsaRenApi owner;

    public PinClickListener(DalsaRenApi dalsaRenApi) {
        this.owner = dalsaRenApi;
    }

    @Override
    public final void onClick(View view) {
        View pinView = DalsaRenApi.getPinView(owner);
        pinView.setEnabled(false);
        pinView = DalsaRenApi.getPinView(owner);
        // Re-enabled after one second.
        pinView.postDelayed(new PinEnableRunnable(this), 1000);
        // Disabled views get no clicks, so taps during that second cannot start a second
        // coroutine.
        Wwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(DalsaRenApi.getScope(owner), null, null, new PinCoroutine(this, null), 3, null);

    }

}
