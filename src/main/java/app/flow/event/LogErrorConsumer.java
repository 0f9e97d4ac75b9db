/*
 * Handles RxJava errors by writing the throwable's toString text to CountManager's shared logger
 * at debug level.
 */
package app.flow.event;

import io.reactivex.functions.Consumer;

public final class LogErrorConsumer<T> implements Consumer<Throwable> {
    public static final LogErrorConsumer INSTANCE;
    static {
        INSTANCE = new LogErrorConsumer();
    }

    public LogErrorConsumer() {}

    @Override
    public void accept(Throwable throwable) {
        CountManager.logger.debug(throwable.toString());
    }
}
