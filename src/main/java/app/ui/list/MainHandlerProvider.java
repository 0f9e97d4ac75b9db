/*
 * A function that creates a Handler on the main looper, reached through a single stateless
 * INSTANCE.
 */
package app.ui.list;

import android.os.Handler;
import android.os.Looper;

public final class MainHandlerProvider  extends kotlin.jvm.internal.Lambda<Handler>
        implements kotlin.jvm.functions.Function0<Handler>  {
    public static final MainHandlerProvider INSTANCE = new MainHandlerProvider();

    public MainHandlerProvider() {
        super(0);
    }
    @Override
    public final Handler invoke() {
        // Work posted through the returned Handler runs on the main thread, whichever thread
        // called invoke.
        return new Handler(Looper.getMainLooper());
    }
}
