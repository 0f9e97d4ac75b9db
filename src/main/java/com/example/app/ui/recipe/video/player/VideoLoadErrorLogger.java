/*
 * Singleton one-argument Kotlin function that logs a Throwable under the VideoFragment tag and
 * returns Unit.
 */
package com.example.app.ui.recipe.video.player;

public final class VideoLoadErrorLogger
        extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function1 {

    public static final VideoLoadErrorLogger INSTANCE = new VideoLoadErrorLogger();

    public VideoLoadErrorLogger() {
        super(1);
    }

    public final void logError(Throwable it) {
        app.base.core.util.Logger.Companion.log("VideoFragment", String.valueOf(it));
    }

    @Override
    public Object invoke(Object o) {
        // A non-Throwable argument makes the cast throw ClassCastException, while null is logged
        // as the text null by String.valueOf.
        logError((Throwable) o);
        return kotlin.Unit.INSTANCE;
    }
}
