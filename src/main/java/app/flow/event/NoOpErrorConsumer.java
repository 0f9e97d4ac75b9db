/*
 * Gives RxJava a shared error handler that drops every throwable it receives without logging it.
 */
package app.flow.event;

import io.reactivex.functions.Consumer;

public final class NoOpErrorConsumer<T> implements Consumer<Throwable> {
    public static final NoOpErrorConsumer INSTANCE;
    static {
        INSTANCE = new NoOpErrorConsumer();
    }

    public NoOpErrorConsumer() {}

    @Override
    public void accept(final Throwable throwable) {}
}
