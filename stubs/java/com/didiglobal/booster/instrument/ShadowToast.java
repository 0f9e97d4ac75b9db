// Stand-in for Booster's toast shadow (only its shared-preferences part is served). Showing a
// toast can throw on some systems (a window token gone with its activity, or a call off the main
// thread); show() shows the toast and keeps such a failure from ending the app.
package com.didiglobal.booster.instrument;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public final class ShadowToast {
    private static final String TAG = "ShadowToast";

    private ShadowToast() {
    }

    public static void show(final Toast toast) {
        if (toast == null) return;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(toast));
            return;
        }
        try {
            toast.show();
        } catch (RuntimeException e) {
            Log.w(TAG, "toast not shown", e);
        }
    }
}
