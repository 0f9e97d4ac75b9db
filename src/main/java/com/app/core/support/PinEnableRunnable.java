/*
 * Posted by PinClickListener, it enables the owner's pin view again, ending the one-second lock
 * that a click starts.
 */
package com.app.core.support;

import android.view.View;

public final class PinEnableRunnable implements Runnable {
    public final PinClickListener owner;

    public PinEnableRunnable(PinClickListener pinClickListener) {
        this.owner = pinClickListener;
    }

    @Override
    public final void run() {
        View pinView = DalsaRenApi.getPinView(owner.owner);
        pinView.setEnabled(true);

    }
}
