/*
 * Supplies a Handler bound to the main looper; the shared INSTANCE holds no state and acts as a
 * factory.
 */
package app.ui.list;

import android.os.Handler;
import android.os.Looper;

public final class MainHandlerHolder  extends kotlin.jvm.internal.Lambda<Handler>
        implements kotlin.jvm.functions.Function0<Handler> {
    public static final MainHandlerHolder INSTANCE = new MainHandlerHolder();

    public MainHandlerHolder() {
        super(0);
    }

    @Override
    public final Handler invoke() {
        // Each call makes a new Handler, but every one posts to the main thread's queue.
        return new Handler(Looper.getMainLooper());
    }
}
