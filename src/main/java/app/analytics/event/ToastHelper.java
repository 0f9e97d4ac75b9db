/*
 * Shows short toasts using the application context, so callers need no Activity of their own.
 */
package app.analytics.event;

import android.widget.Toast;

import com.selrolix.dalsaren.config.LCApp;
import kotlin.jvm.internal.Intrinsics;

public final class ToastHelper {
    public static final ToastHelper INSTANCE=new ToastHelper();

    public final void showToast(String s){
        Intrinsics.checkNotNullParameter(s, "s");
        Toast.makeText(LCApp.Companion.getAppContext(), s, Toast.LENGTH_SHORT).show();
    }
}
