/*
 * An error callback that shows the same load-failure toast for any Throwable, without logging or
 * inspecting the error.
 */
package app.notecomment;

import app.analytics.event.ToastHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoadFailedToastHandler extends Lambda implements Function1 {
    public static final LoadFailedToastHandler INSTANCE = new LoadFailedToastHandler();

    public LoadFailedToastHandler() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        // The cast is unchecked, so an argument that is not a Throwable throws ClassCastException.
        showLoadError((Throwable) obj);
        return Unit.INSTANCE;
    }

    public final void showLoadError(Throwable it) {
        // Only null is rejected; the throwable's contents never affect the message.
        Intrinsics.checkNotNullParameter(it, "it");
        ToastHelper.INSTANCE.showToast("加载失败");
    }
}
