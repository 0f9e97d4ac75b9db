/*
 * Adapts a compression listener to four Kotlin lambdas for start, result path, error and
 * completion. onComplete runs after either the success consumer or the error consumer and never on
 * start, so it can close out work begun in onStartAction.
 */
package app.analytics.event;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import me.shouheng.compress.listener.CompressListener;

import java.io.File;

public final class ImageFileCallback implements CompressListener {

    public final Function1<String, Unit> pathConsumer;

    public final Function0<Unit> onComplete;

    public final Function1<Throwable, Unit> errorConsumer;

    public final Function0<Unit> onStartAction;

    public ImageFileCallback(
            Function1<String, Unit> pathConsumer,
            Function0<Unit> onComplete,
            Function1<Throwable, Unit> errorConsumer,
            Function0<Unit> onStartAction
    ) {
        this.pathConsumer = pathConsumer;
        this.onComplete = onComplete;
        this.errorConsumer = errorConsumer;
        this.onStartAction = onStartAction;
    }

    @Override
    public void onError(Throwable e) {
        errorConsumer.invoke(e);
        onComplete.invoke();
    }

    @Override
    public void onStart() {
        onStartAction.invoke();
    }

    @Override
    public void onSuccess(File file) {
        // The absolute path reaches the consumer before onComplete runs, so the result is handled
        // before any completion step.
        pathConsumer.invoke(file.getAbsolutePath());
        onComplete.invoke();
    }
}
