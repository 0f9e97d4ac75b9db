/*
 * Waits for a local broadcast carrying an image-picker result and starts an upload from the
 * returned value. It unregisters itself after handling, so it reacts to at most one completed
 * result per registration.
 */
package com.lannolix.core.debug.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selrolix.dalsaren.LCApp;

public final class ClearHistoryLambda extends BroadcastReceiver {
    public final CalendarDayClickHandler owner;

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 is Activity.RESULT_OK. With that code and a non-null path, it uploads and then
        // unregisters. With that code but no path, it returns while still registered. A null
        // intent or any other code only unregisters.
        if (intent != null && intent.getIntExtra("matisse_result_code", 0) == -1) {
            String stringExtra = intent.getStringExtra("matisse_result");
            if (stringExtra != null) {
                CalendarDayClickHandler.uploadFrom(this.owner, stringExtra);
            } else {
                return;
            }
        }
        LocalBroadcastManager.getInstance(LCApp.Companion.getAppContext()).unregisterReceiver(this);
    }

    public ClearHistoryLambda(CalendarDayClickHandler owner) {
        this.owner = owner;
    }
}
